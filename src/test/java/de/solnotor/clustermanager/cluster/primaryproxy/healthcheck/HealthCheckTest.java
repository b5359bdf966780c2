/*
 * Checks the two layers of health checking. DefaultHealthCheckHttpClient turns one HTTP call into
 * healthy or unhealthy, while ApplicationServerHealthChecker polls a client on a schedule and
 * tells its listeners only when the result changes. The first case runs a local HttpServer with
 * endpoints for success, redirect and failure, and also tries a closed port and a malformed URL.
 * The second case drives the checker with a scripted client and compares the changes the listener
 * received.
 */
package de.solnotor.clustermanager.cluster.primaryproxy.healthcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.http.HttpClient;
import java.time.Duration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class HealthCheckTest {

    @Test
    void onlyTwoHundredsAreHealthy() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // 204 is a 2xx status with no body, and it still counts as healthy.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/redirect", exchange -> {
            exchange.getResponseHeaders().set("Location", "/elsewhere");
            // HttpClient.newHttpClient does not follow redirects, so the client sees the 302
            // itself and reports unhealthy.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/down", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        int closedPort;
        // The socket is closed right away, so connecting to closedPort is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            HealthCheckHttpClient client = new DefaultHealthCheckHttpClient(HttpClient.newHttpClient());
            assertTrue(client.checkHealth(base + "/ok"));
            assertFalse(client.checkHealth(base + "/redirect"));
            assertFalse(client.checkHealth(base + "/down"));
            assertFalse(client.checkHealth("http://127.0.0.1:" + closedPort + "/"));
            // A malformed URL gives false instead of an exception.
            assertFalse(client.checkHealth("not a url"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void listenersHearOnlyTransitions() throws Exception {
        // The scripted results for the first six checks. After those, the client keeps answering
        // true.
        Iterator<Boolean> results = List.of(false, true, true, false, false, true).iterator();
        List<Boolean> changes = new CopyOnWriteArrayList<>();
        List<Boolean> checks = new CopyOnWriteArrayList<>();
        HealthCheckHttpClient client = url -> {
            synchronized (results) {
                boolean healthy = results.hasNext() ? results.next() : true;
                checks.add(healthy);
                return healthy;
            }
        };
        // No initial delay and a 5 ms interval make eight checks finish quickly.
        ApplicationServerHealthChecker checker = new ApplicationServerHealthChecker("http://app/health", client,
                List.of(changes::add), Duration.ZERO, Duration.ofMillis(5),
                Executors.newSingleThreadScheduledExecutor());

        checker.startChecking();
        long deadline = System.currentTimeMillis() + 5000;
        // Waits for the six scripted checks plus two more, with a five-second limit.
        while (checks.size() < 8 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        checker.onDestroy();

        // Tracing false, true, true, false, false, true: the first false reports nothing, so the
        // checker starts out unhealthy. Then come true, false and true, and the repeated values
        // and the trailing trues add nothing.
        assertEquals(List.of(true, false, true), changes);
    }
}
