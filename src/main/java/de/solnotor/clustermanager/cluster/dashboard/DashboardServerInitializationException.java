/*
 * Unchecked wrapper that reports a failed dashboard start with a fixed message and its cause.
 */
package de.solnotor.clustermanager.cluster.dashboard;

public class DashboardServerInitializationException extends RuntimeException {
    public DashboardServerInitializationException(Throwable cause) {
        super("Failed to initialize DashboardServer", cause);
    }
}
