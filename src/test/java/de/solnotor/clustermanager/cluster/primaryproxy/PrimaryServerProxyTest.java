/*
 * Checks PrimaryServerProxy and DefaultPrimaryServerConnectionProvider without a cluster. The
 * primary helper returns a provider stub with a fixed address, so the proxy forwards each client
 * to that address, or closes the client when there is none. An echo server on an OS-chosen port
 * shows that bytes travel both ways. The last case gives the provider a fixed list of servers and
 * checks that it picks the one with the highest priority.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class PrimaryServerProxyTest {

    /**
     * Reserves an ephemeral port number and then frees it, so the proxy can bind it.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Always gives the same address, possibly empty, and never claims to be primary, so only the
     * forwarding path is exercised.
     */
    private static PrimaryServerConnectionProvider primary(Optional<ApplicationServerAddress> address) {
        return new PrimaryServerConnectionProvider() {
            @Override
            public Optional<ApplicationServerAddress> getPrimaryServerConnection() {
                return address;
            }

            @Override
            public boolean isPrimaryServer() {
                return false;
            }
        };
    }

    @Test
    void forwardsBothWaysToThePrimary() throws Exception {
        try (ServerSocket echoServer = new ServerSocket(0)) {
            Thread echo = new Thread(() -> {
                // Accepts one connection and copies its input back to it until the client closes.
                try (Socket connection = echoServer.accept()) {
                    connection.getInputStream().transferTo(connection.getOutputStream());
                } catch (Exception ignored) {
                }
            });
            echo.start();
            int proxyPort = freePort();
            // The test connects right after construction, so the proxy is listening before the
            // constructor returns.
            PrimaryServerProxy proxy = new PrimaryServerProxy(proxyPort, primary(Optional.of(
                    new ApplicationServerAddress("host", "127.0.0.1", echoServer.getLocalPort(), 1))));
            try (Socket client = new Socket("127.0.0.1", proxyPort)) {
                byte[] message = "ping through the proxy".getBytes();
                client.getOutputStream().write(message);
                // readNBytes blocks until exactly message.length bytes have come back through the
                // proxy.
                assertArrayEquals(message, client.getInputStream().readNBytes(message.length));
            } finally {
                // Shut down in finally so the proxy port is released even when an assertion fails.
                proxy.shutdown();
            }
        }
    }

    @Test
    void withoutPrimaryTheClientIsClosed() throws Exception {
        int proxyPort = freePort();
        PrimaryServerProxy proxy = new PrimaryServerProxy(proxyPort, primary(Optional.empty()));
        try (Socket client = new Socket("127.0.0.1", proxyPort)) {
            // Five seconds is enough for a closed socket. A proxy that keeps the connection open
            // fails with a timeout rather than hanging.
            client.setSoTimeout(5000);
            InputStream in = client.getInputStream();
            // -1 means end of stream: the proxy closed the client because there is no primary to
            // forward to.
            assertEquals(-1, in.read());
        } finally {
            proxy.shutdown();
        }
    }

    @Test
    void primaryIsTheHighestPriorityServer() {
        // The last argument is the priority, and high has 5 against low's 2.
        ApplicationServerAddress low = new ApplicationServerAddress("a", "10.0.0.1", 80, 2);
        ApplicationServerAddress high = new ApplicationServerAddress("b", "10.0.0.2", 80, 5);
        AvailableServersProvider servers = new AvailableServersProvider() {
            @Override
            public List<ApplicationServerAddress> getAvailableServers() {
                return List.of(low, high);
            }

            @Override
            public ApplicationServerAddress getOwnServerAddress() {
                return high;
            }
        };
        DefaultPrimaryServerConnectionProvider provider = new DefaultPrimaryServerConnectionProvider(servers);
        // The primary is the server with the highest priority, and since it is also the own
        // address, isPrimaryServer is true.
        assertEquals(Optional.of(high), provider.getPrimaryServerConnection());
        assertTrue(provider.isPrimaryServer());

        DefaultPrimaryServerConnectionProvider none = new DefaultPrimaryServerConnectionProvider(
                new AvailableServersProvider() {
                    @Override
                    public List<ApplicationServerAddress> getAvailableServers() {
                        return List.of();
                    }

                    @Override
                    public ApplicationServerAddress getOwnServerAddress() {
                        return low;
                    }
                });
        // With no servers available there is no primary, so a node is never primary with an empty
        // list.
        assertFalse(none.isPrimaryServer());
    }
}
