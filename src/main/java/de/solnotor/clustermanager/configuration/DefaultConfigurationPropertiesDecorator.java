/*
 * Reader wrapper that lets another reader parse a file and then fills every field the file left
 * null from a fixed set of defaults.
 */
package de.solnotor.clustermanager.configuration;

import java.io.File;

/**
 * A class responsible for introduction of default values.
 */
class DefaultConfigurationPropertiesDecorator implements ConfigurationPropertiesReader {

    public static final String DEFAULT_CLUSTER_NAME = "solnotor-cluster-manager";
    private static final int PRIORITY = 10;
    private static final String CLIENT_HEARTBEAT_URL = "http://localhost:8000/ibis/rest/ready";
    private static final int CLIENT_APPLICATION_PORT = 8000;
    private static final int MASTER_PROXY_PORT = 9000;
    /**
     * There is no default status file path, so this field can still be null after merging.
     */
    private static final String STATUS_FILE_PATH = null;
    private static final Long HEALTH_CHECK_DELAY = 15L;
    private static final Long HEALTH_CHECK_INTERVAL = 10L;
    private static final Boolean IS_START_DASHBOARD = false;
    private static final Integer DEFAULT_DASHBOARD_PORT = 9995;

    /**
     * Built once and shared; merging creates a new record and leaves this one unchanged.
     */
    private static final ConfigurationProperties DEFAULT_CONFIGURATION_PROPERTIES = new ConfigurationProperties(
            DEFAULT_CLUSTER_NAME,
            PRIORITY,
            CLIENT_HEARTBEAT_URL,
            CLIENT_APPLICATION_PORT,
            MASTER_PROXY_PORT,
            STATUS_FILE_PATH,
            HEALTH_CHECK_DELAY,
            HEALTH_CHECK_INTERVAL,
            IS_START_DASHBOARD,
            DEFAULT_DASHBOARD_PORT
    );

    private final ConfigurationPropertiesReader delegate;

    DefaultConfigurationPropertiesDecorator(ConfigurationPropertiesReader delegate) {
        this.delegate = delegate;
    }

    @Override
    public ConfigurationProperties read(File file) throws ClusterConfigurationException {
        // Errors from the delegate propagate unchanged; a null result would throw
        // NullPointerException on the next line.
        ConfigurationProperties configurationProperties = delegate.read(file);
        // For example, a file giving only priority 3 yields priority 3, port 8000, proxy port
        // 9000, delay 15 and interval 10.
        return configurationProperties.mergeWithFallback(DEFAULT_CONFIGURATION_PROPERTIES);
    }
}
