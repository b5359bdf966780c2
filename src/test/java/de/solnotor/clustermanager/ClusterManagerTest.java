/*
 * Starts one real node in a static setup, next to a small HTTP server that plays the monitored
 * application, and checks the node's behaviour from outside. The node's XML config points its
 * heartbeat and client port at that server and writes status files into a temp folder. A shared
 * healthStatus decides what /health answers. The test cases then check primary status, status
 * files, the TCP proxy and the dashboard JSON and page, and they all share the same node. Each
 * case waits through await, because the node reacts to health checks in the background.
 */
package de.solnotor.clustermanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One node started through ClusterManager, beside a monitored HTTP application on this machine.
 */
public class ClusterManagerTest {

    @TempDir
    static Path directory;

    private static HttpServer monitoredApplication;
    /**
     * Read by the /health handler on every request. Tests change it to switch the application
     * between healthy and unhealthy without restarting anything.
     */
    private static final AtomicInteger healthStatus = new AtomicInteger(200);
    private static Path statusFolder;
    private static int proxyPort;
    private static int dashboardPort;
    private static ClusterManager clusterManager;

    @BeforeAll
    static void startNode() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back after start.
        monitoredApplication = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        monitoredApplication.createContext("/health", exchange -> {
            // A length of -1 sends the status with no body, so only the code matters to the health
            // check.
            exchange.sendResponseHeaders(healthStatus.get(), -1);
            exchange.close();
        });
        monitoredApplication.createContext("/", exchange -> {
            byte[] body = "monitored application".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        monitoredApplication.start();
        // Serves both as the heartbeat target and as the client application port, so the proxy
        // forwards to this same server.
        int applicationPort = monitoredApplication.getAddress().getPort();

        statusFolder = Files.createDirectory(directory.resolve("status"));
        // Both ports come from freePort, which closes its socket before returning, so the node
        // binds them later.
        proxyPort = freePort();
        dashboardPort = freePort();
        Path config = directory.resolve("node.xml");
        Files.writeString(config, """
                <clusterManagerConfig>
                  <clusterName>cluster-manager-test</clusterName>
                  <priority>5</priority>
                  <applicationHeartbeatUrl>http://127.0.0.1:%d/health</applicationHeartbeatUrl>
                  <clientApplicationPort>%d</clientApplicationPort>
                  <primaryServerProxyPort>%d</primaryServerProxyPort>
                  <statusFilePath>%s</statusFilePath>
                  <healthCheckDelay>0</healthCheckDelay>
                  <healthCheckInterval>1</healthCheckInterval>
                  <isStartDashboardServer>true</isStartDashboardServer>
                  <dashboardServerPort>%d</dashboardServerPort>
                </clusterManagerConfig>
                """.formatted(applicationPort, applicationPort, proxyPort, statusFolder, dashboardPort));
        // The JGroups test stack comes from the test classpath, so the node forms its cluster with
        // that stack and does not use the default config.
        Path jgroups = Path.of(ClusterManagerTest.class.getResource("/jgroups-test.xml").toURI());

        clusterManager = new ClusterManager(config, Optional.of(jgroups));
        clusterManager.startCluster();
        // A lone healthy node should become primary. Waiting here means every test starts from
        // that state.
        await(() -> clusterManager.isPrimaryServer());
    }

    @AfterAll
    static void stopApplication() {
        monitoredApplication.stop(0);
    }

    @Test
    void healthyNodeAloneIsPrimary() {
        assertTrue(clusterManager.isPrimaryServer());
    }

    @Test
    void statusFilesFollowHealth() throws Exception {
        // While primary and healthy, only the "master" status file should exist.
        await(() -> Files.exists(statusFolder.resolve("master.Default.active")));
        assertFalse(Files.exists(statusFolder.resolve("backup.Default.active")));

        // A 503 makes the node unhealthy. It should then give up primary status and delete the
        // master file without creating a backup file.
        healthStatus.set(503);
        try {
            await(() -> !clusterManager.isPrimaryServer());
            await(() -> !Files.exists(statusFolder.resolve("master.Default.active")));
            assertFalse(Files.exists(statusFolder.resolve("backup.Default.active")));
        } finally {
            // Restored in finally, because every test shares the same static node and the later
            // tests expect it to be healthy.
            healthStatus.set(200);
        }
        await(() -> Files.exists(statusFolder.resolve("master.Default.active")));
    }

    @Test
    void proxyForwardsToPrimaryApplication() throws Exception {
        // Waits again in case an earlier test has just made the node unhealthy and then recover.
        await(() -> clusterManager.isPrimaryServer());
        try (Socket socket = new Socket("127.0.0.1", proxyPort)) {
            OutputStream out = socket.getOutputStream();
            // HTTP/1.0 without keep-alive makes the application close the connection after
            // replying, so readAllBytes returns at end of stream.
            out.write("GET / HTTP/1.0\r\nHost: localhost\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            InputStream in = socket.getInputStream();
            String response = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            // The status line comes from the application's HTTP/1.1 server, which shows the bytes
            // pass through the proxy.
            assertTrue(response.startsWith("HTTP/1.1 200"), response);
            assertTrue(response.endsWith("monitored application"), response);
        }
    }

    @Test
    void dashboardServesStatusAndPage() throws Exception {
        await(() -> clusterManager.isPrimaryServer());
        HttpClient client = HttpClient.newHttpClient();
        HttpResponse<String> status = client.send(
                HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + dashboardPort + "/status")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, status.statusCode());
        // HttpClient header lookup ignores case, so "Content-type" and "Content-Type" find the
        // same header.
        assertEquals("application/json", status.headers().firstValue("Content-type").orElseThrow());
        // The JSON is matched as literal text, including the space after each colon.
        assertTrue(status.body().contains("\"isPrimaryServer\": true"), status.body());
        assertTrue(status.body().contains("\"primaryServerProxyPort\": " + proxyPort), status.body());
        assertTrue(status.body().contains("\"priority\": 5"), status.body());

        HttpResponse<String> page = client.send(
                HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + dashboardPort + "/")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, page.statusCode());
        assertEquals("text/html", page.headers().firstValue("Content-Type").orElseThrow());
        // The page loads its data by fetching /status from the same server.
        assertTrue(page.body().contains("fetch(\"/status\")"));
    }

    /**
     * Asks the OS for an ephemeral port and releases it at once, so the caller can hand the number
     * to another component.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Polls every 100 ms and throws an AssertionError once 20 seconds have passed without the
     * condition holding.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 20 s");
            }
            Thread.sleep(100);
        }
    }
}
