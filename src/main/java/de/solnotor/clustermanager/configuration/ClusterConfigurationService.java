package de.solnotor.clustermanager.configuration;

/**
 * Handels all necessary configuration tasks for the cluster manager
 */
public interface ClusterConfigurationService {
    /**
     * The result may be cached, so repeated calls can return the same instance without rereading
     * the file.
     */
    ConfigurationProperties getConfigurationProperties() throws ClusterConfigurationException;
}
