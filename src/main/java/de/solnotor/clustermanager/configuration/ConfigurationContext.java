/*
 * Micronaut factory that builds the configuration beans: two readers told apart by name, the XML
 * read-writer, and the caching service that combines them. Both named readers are wrapped so that
 * fields missing from a file take built-in defaults. The service gets its file from the
 * app.config.configFile property.
 */
package de.solnotor.clustermanager.configuration;

import io.micronaut.context.annotation.Factory;
import io.micronaut.context.annotation.Value;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.io.File;

@Factory
class ConfigurationContext {

    /**
     * @return An instance of the {@link ConfigurationPropertiesReader} capable of reading .conf files.
     */
    @Singleton
    @Named("legacy")
    ConfigurationPropertiesReader legacyConfigurationPropertiesReader() {
        // Because this reader is decorated, a converted legacy file is written with its defaults
        // already filled in.
        return new DefaultConfigurationPropertiesDecorator(new LegacyConfigurationPropertiesReader());
    }

    /**
     * @return An instance of the {@link ConfigurationPropertiesReader} capable of reading .xml files.
     */
    @Singleton
    @Named("default")
    ConfigurationPropertiesReader actualConfigurationFormatReader(XMLConfigurationPropertiesReadWriter xmlReadWriter) {
        return new DefaultConfigurationPropertiesDecorator(xmlReadWriter);
    }

    @Singleton
    XMLConfigurationPropertiesReadWriter xmlConfigurationPropertiesReadWriter() {
        return new XMLConfigurationPropertiesReadWriter();
    }

    @Singleton
    ClusterConfigurationService clusterConfigurationService(
            @Named("legacy") ConfigurationPropertiesReader legacyConfigurationPropertiesReader,
            ConfigurationPropertiesWriter configurationPropertiesWriter,
            @Named("default") ConfigurationPropertiesReader configurationPropertiesReader,
            @Value("${app.config.configFile}") File clusterManagerConfigurationFile
    ) {
        final DefaultClusterConfigurationService defaultClusterConfigurationService =
                new DefaultClusterConfigurationService(
                        legacyConfigurationPropertiesReader,
                        configurationPropertiesWriter,
                        configurationPropertiesReader,
                        clusterManagerConfigurationFile
        );

        // Only the caching wrapper is registered, so the file is read, and a legacy file
        // converted, on each call until one call succeeds.
        return new CachingClusterConfigurationService(defaultClusterConfigurationService);
    }
}
