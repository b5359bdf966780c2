package de.solnotor.clustermanager.configuration;

import java.io.File;

/**
 * Handels reading clusterManager configurations from a configFile
 */
interface ConfigurationPropertiesReader {
    /**
     * Fields absent from the file come back null; defaults are applied by a wrapping decorator,
     * not by the reader itself.
     */
    ConfigurationProperties read(File file) throws ClusterConfigurationException;
}
