/*
 * Reads the older key=value properties format into ConfigurationProperties, converting numeric
 * keys to integers. Only five settings are taken from the file. Cluster name, health check timing
 * and dashboard fields are always null, which leaves them to any later fallback merge.
 */
package de.solnotor.clustermanager.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A responsible reader for information in the old .conf file format.
 */
public class LegacyConfigurationPropertiesReader implements ConfigurationPropertiesReader {

    @Override
    public ConfigurationProperties read(File file) throws ClusterConfigurationException {
        final var properties = loadProperties(file);
        return createConfigurationProperties(properties);
    }

    /**
     * Both opening and loading failures become ClusterConfigurationException naming the file, and
     * try-with-resources closes the stream even when load fails.
     */
    private Properties loadProperties(File file) throws ClusterConfigurationException {
        try {
            final var properties = new Properties();
            try (InputStream inputStream = new FileInputStream(file)) {
                properties.load(inputStream);
            }
            return properties;
        } catch (IOException e) {
            throw new ClusterConfigurationException(String.format("Could not read configuration file [%s]", file), e);
        }
    }

    /**
     * The file keys differ from the field names: applicationPort feeds clientApplicationPort and
     * masterProxyPort feeds primaryServerProxyPort. Missing keys give null fields.
     */
    private ConfigurationProperties createConfigurationProperties(Properties properties) {
        final Integer priority = nullAwareParseInt(properties, "priority");
        final String applicationHeartbeatUrl = properties.getProperty("applicationHeartbeatUrl");
        final Integer clientApplicationPort = nullAwareParseInt(properties, "applicationPort");
        final Integer primaryServerProxyPort = nullAwareParseInt(properties, "masterProxyPort");
        final String statusFilePath = properties.getProperty("statusFilePath");

        return new ConfigurationProperties(
                null,
                priority,
                applicationHeartbeatUrl,
                clientApplicationPort,
                primaryServerProxyPort,
                statusFilePath,
                null,
                null,
                null,
                null
        );
    }

    /**
     * An absent key gives null, but a present value that is not a plain integer, such as "8000a",
     * fails with the key named in the message.
     */
    private Integer nullAwareParseInt(Properties properties, String key) {
        final String value = properties.getProperty(key);
        if(value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ClusterConfigurationException(String.format("Could not parse given value for key: [%s]", key), e);
        }
    }
}
