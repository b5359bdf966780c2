/*
 * Starts a DebugDashboardServer on an OS-chosen port with a single DashboardResourceHandler rooted
 * at "/dashboard". It then sends raw HTTP requests to check which paths are served as the index
 * page and which are refused. The index aliases must return the HTML page, a path that climbs with
 * ".." must get 403, and an unknown file must get 404.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class DashboardResourceHandlerTest {

    /** A raw request, so that the path reaches the server exactly as written. */
    private static String get(int port, String path) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            // HTTP/1.0 makes the server close the connection after the reply, so readAllBytes ends
            // at end of stream.
            socket.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            InputStream in = socket.getInputStream();
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void servesIndexAliasesAndRefusesOtherPaths() throws Exception {
        // Port 0 binds an ephemeral port, and getPort reports the port actually bound.
        DebugDashboardServer server = new DebugDashboardServer(0, new StaticSiteMap(),
                List.of(new DashboardResourceHandler("/dashboard")));
        server.startDashboardServer();
        int port = server.getPort();

        // All three paths must return the same index page.
        for (String alias : List.of("/", "/index.htm", "/index.html")) {
            String response = get(port, alias);
            assertTrue(response.startsWith("HTTP/1.1 200"), alias + ": " + response);
            assertTrue(response.contains("Content-type: text/html"), response);
            assertTrue(response.contains("<title>Cluster Manager Dashboard</title>"), response);
        }
        // A path with ".." is refused with 403 even though it would resolve back into the
        // dashboard folder.
        assertTrue(get(port, "/../dashboard/index.html").startsWith("HTTP/1.1 403"));
        assertTrue(get(port, "/missing.css").startsWith("HTTP/1.1 404"));
    }
}
