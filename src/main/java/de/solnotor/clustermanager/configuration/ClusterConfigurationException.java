/*
 * Unchecked exception for configuration failures; its constructors are package-private, so only
 * this package creates it.
 */
package de.solnotor.clustermanager.configuration;

public class ClusterConfigurationException extends RuntimeException {

    ClusterConfigurationException(String msg) {
        super(msg);
    }

    ClusterConfigurationException(String msg, Exception e) {
        super(msg, e);
    }
}
