package de.solnotor.clustermanager.cluster.networking;

/**
 * Thrown when a jgroups channel operation fails.
 *
 */
public class ChannelException extends RuntimeException {

    /**
     * Wraps the checked exception so that callers need not declare it.
     */
    public ChannelException(Exception e) {
        super(e);
    }
}
