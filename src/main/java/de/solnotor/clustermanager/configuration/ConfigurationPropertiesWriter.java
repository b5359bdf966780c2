package de.solnotor.clustermanager.configuration;

import java.io.File;

/**
 * Handels writes providing configuration objects to a configFile
 */
interface ConfigurationPropertiesWriter {
    /**
     * The service uses this to store converted legacy settings as clusterManagerConfig.xml.
     */
    void write(ConfigurationProperties properties, File file);
}
