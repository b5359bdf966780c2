package de.solnotor.clustermanager.configuration;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Accepts either an .xml file, read as is, or a legacy .conf file, which is converted to XML first
 * and then read from the XML copy.
 */
public class DefaultClusterConfigurationService implements ClusterConfigurationService {

    private static final String DEFAULT_XML_CONFIG_FILE_NAME = "clusterManagerConfig.xml";

    private final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private final ConfigurationPropertiesReader legacyConfigurationPropertiesReader;

    private final ConfigurationPropertiesWriter configurationPropertiesWriter;

    private final ConfigurationPropertiesReader configurationPropertiesReader;

    private final File configurationFile;

    DefaultClusterConfigurationService(
            ConfigurationPropertiesReader legacyConfigurationPropertiesReader,
            ConfigurationPropertiesWriter configurationPropertiesWriter,
            ConfigurationPropertiesReader configurationPropertiesReader,
            File configurationFile) {

        this.legacyConfigurationPropertiesReader = legacyConfigurationPropertiesReader;
        this.configurationPropertiesWriter = configurationPropertiesWriter;
        this.configurationPropertiesReader = configurationPropertiesReader;
        this.configurationFile = configurationFile;
    }

    /**
     * Reads the configFile
     *
     * @return a ConfigurationProperties object handling all relevant configuration informations
     * @throws ClusterConfigurationException if the given file has no supported extension or could not be read
     */
    @Override
    public ConfigurationProperties getConfigurationProperties() throws ClusterConfigurationException {

        // only .xml files and legacy .conf files are supported
        if (!isActualXmlFile(configurationFile) && !isLegacyConfFile(configurationFile)) {
            // Matching is case-sensitive and by name only, so "config.XML" is rejected and file
            // contents are never inspected here.
            throw new ClusterConfigurationException("Configuration file is not valid, expecting .conf or .xml file extension");
        }

        // a legacy .conf file is converted into clusterManagerConfig.xml in the same directory,
        // an xml config is read from its current location
        File actualConfigFile = isLegacyConfFile(configurationFile)
                ? convertLegacyToActualConfigFile(configurationFile, getDefaultConfigFileInGivenDirectory(configurationFile))
                : configurationFile;

        return configurationPropertiesReader.read(actualConfigFile);
    }

    /**
     * For /opt/cm/cluster.conf this gives /opt/cm/clusterManagerConfig.xml; the absolute path
     * keeps getParent non-null for a bare file name.
     */
    private File getDefaultConfigFileInGivenDirectory(File givenConfigFile) {
        final Path parentDir = Paths.get(givenConfigFile.getAbsolutePath()).getParent();
        return parentDir.resolve(DEFAULT_XML_CONFIG_FILE_NAME).toFile();
    }

    /**
     * Reads the legacy .conf file and writes its content to the given xml configuration file.
     */
    private File convertLegacyToActualConfigFile(File legacyConfigFile, File actualConfigFile) {
        logger.debug("Converting property file {} to xml configuration File {} ! ", legacyConfigFile.getName(), DEFAULT_XML_CONFIG_FILE_NAME);

        // Legacy reading and writing happen on every uncached call, so an existing
        // clusterManagerConfig.xml next to the .conf file is written again.
        ConfigurationProperties legacyConfig = legacyConfigurationPropertiesReader.read(legacyConfigFile);
        configurationPropertiesWriter.write(legacyConfig, actualConfigFile);

        return actualConfigFile;
    }

    private boolean isLegacyConfFile(File file) {
        // Checked before the .xml test matters because a .conf name takes the conversion path.
        return file.getName().endsWith(".conf");
    }

    private boolean isActualXmlFile(File file) {
        return file.getName().endsWith(".xml");
    }
}
