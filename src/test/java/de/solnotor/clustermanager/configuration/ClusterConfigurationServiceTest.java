/*
 * Reads cluster configuration from a legacy key=value file and from XML, round-trips the XML
 * read-writer, and checks that unreadable or malformed input is rejected. Each case writes its
 * input into a JUnit temporary directory and builds a fresh service for that path.
 */
package de.solnotor.clustermanager.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration service as ConfigurationContext builds it.
 */
class ClusterConfigurationServiceTest {

    @TempDir
    Path directory;

    /**
     * The same XML read-writer instance goes both to the service and to the actual-format reader.
     */
    private ClusterConfigurationService service(Path file) {
        ConfigurationContext context = new ConfigurationContext();
        XMLConfigurationPropertiesReadWriter xml = context.xmlConfigurationPropertiesReadWriter();
        return context.clusterConfigurationService(context.legacyConfigurationPropertiesReader(), xml,
                context.actualConfigurationFormatReader(xml), file.toFile());
    }

    @Test
    void legacyConfIsConvertedBesideItAndDefaultsFillTheRest() throws Exception {
        // Only four legacy keys are given. Every other field must come from defaults.
        Path conf = directory.resolve("cluster.conf");
        Files.writeString(conf, "priority=7\napplicationPort=8080\nmasterProxyPort=9090\n"
                + "applicationHeartbeatUrl=http://localhost:8080/ready\n");

        ConfigurationProperties properties = service(conf).getConfigurationProperties();

        // Priority 7, the URL and ports 8080 and 9090 come from the file. The default cluster
        // name, null status path, 15, 10, false and 9995 fill the gaps.
        assertEquals(new ConfigurationProperties(DefaultConfigurationPropertiesDecorator.DEFAULT_CLUSTER_NAME, 7,
                "http://localhost:8080/ready", 8080, 9090, null, 15L, 10L, false, 9995), properties);
        // Conversion writes clusterManagerConfig.xml in the same directory, with legacy
        // applicationPort and masterProxyPort mapped to clientApplicationPort and
        // primaryServerProxyPort.
        String xml = Files.readString(directory.resolve("clusterManagerConfig.xml"));
        assertTrue(xml.contains("<clientApplicationPort>8080</clientApplicationPort>"), xml);
        assertTrue(xml.contains("<primaryServerProxyPort>9090</primaryServerProxyPort>"), xml);
        // The null status file path produces no element.
        assertFalse(xml.contains("statusFilePath"), xml);
    }

    @Test
    void xmlIsReadAsItIsWithDefaultsForAbsentElements() throws Exception {
        Path file = directory.resolve("node.xml");
        Files.writeString(file, """
                <clusterManagerConfig>
                  <clusterName>c1</clusterName>
                  <priority>0</priority>
                  <statusFilePath>/var/status</statusFilePath>
                  <healthCheckDelay>3</healthCheckDelay>
                  <isStartDashboardServer>true</isStartDashboardServer>
                </clusterManagerConfig>
                """);

        ConfigurationProperties properties = service(file).getConfigurationProperties();

        // Given elements win, such as priority 0 and delay 3. The absent ones default to ports
        // 8000 and 9000, the ready URL, and 10 and 9995.
        assertEquals(new ConfigurationProperties("c1", 0, "http://localhost:8000/ibis/rest/ready", 8000, 9000,
                "/var/status", 3L, 10L, true, 9995), properties);
    }

    @Test
    void writtenXmlReadsBackUnchanged() {
        File file = directory.resolve("round.xml").toFile();
        ConfigurationProperties properties = new ConfigurationProperties("c", 1, "http://h/", 2, 3, "/s", 4L, 5L,
                true, 6);
        XMLConfigurationPropertiesReadWriter xml = new XMLConfigurationPropertiesReadWriter();

        xml.write(properties, file);

        // Reading straight through the read-writer bypasses the defaults decorator.
        assertEquals(properties, xml.read(file));
        // An all-null record must also read back as all nulls, so the read-writer itself fills no
        // defaults.
        ConfigurationProperties empty = new ConfigurationProperties(null, null, null, null, null, null, null, null,
                null, null);
        xml.write(empty, file);
        assertEquals(empty, xml.read(file));
    }

    @Test
    void unreadableFilesAndBadValuesAreRejected() throws Exception {
        // The .yaml extension is rejected, and so is an .xml path whose file does not exist.
        assertThrows(ClusterConfigurationException.class,
                () -> service(directory.resolve("cluster.yaml")).getConfigurationProperties());
        assertThrows(ClusterConfigurationException.class,
                () -> service(directory.resolve("missing.xml")).getConfigurationProperties());

        Path broken = directory.resolve("broken.xml");
        // Truncated XML fails to parse.
        Files.writeString(broken, "<clusterManagerConfig><priority>");
        assertThrows(ClusterConfigurationException.class, () -> service(broken).getConfigurationProperties());

        Path badNumber = directory.resolve("bad.xml");
        Files.writeString(badNumber, "<clusterManagerConfig><priority>high</priority></clusterManagerConfig>");
        var e = assertThrows(ClusterConfigurationException.class,
                () -> service(badNumber).getConfigurationProperties());
        // For a non-numeric value, the message names the offending field.
        assertTrue(e.getMessage().contains("priority"));

        Path badLegacy = directory.resolve("bad.conf");
        Files.writeString(badLegacy, "masterProxyPort=80a\n");
        assertThrows(ClusterConfigurationException.class, () -> service(badLegacy).getConfigurationProperties());
        // A failed legacy read leaves no converted XML file behind.
        assertFalse(Files.exists(directory.resolve("clusterManagerConfig.xml")));
    }
}
