/*
 * Runs the JDK's built-in HTTP server and mounts each supplied handler at the path the SiteMap
 * gives for its class. startDashboardServer binds the socket, registers the handlers, starts
 * serving and then stores the port actually bound. getPort returns that port only after a start
 * and throws otherwise.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebugDashboardServer implements DashboardServer {

    private final Logger logger = LoggerFactory.getLogger(DebugDashboardServer.class);

    private final int port;
    private final SiteMap siteMap;
    private final Collection<HttpHandler> httpHandlers;

    private final AtomicInteger listeningPort = new AtomicInteger(0);

    DebugDashboardServer(int port, SiteMap siteMap, Collection<HttpHandler> httpHandlers) {
        this.port = port;
        this.siteMap = siteMap;
        this.httpHandlers = httpHandlers;
    }

    @Override
    public void startDashboardServer() {
        logger.warn("DashboardServer should not be run in production environments.");
        logger.info("Starting DashboardServer...");

        HttpServer server = tryCreateServer();
        httpHandlers.forEach(handler -> registerHandler(server, handler));

        server.start();
        // Read back from the bound address because a configured port of 0 lets the system choose
        // one, so the stored value is the real, nonzero port.
        listeningPort.set(server.getAddress().getPort());
        logger.info("DashboardServer started. Listening on port {}.", listeningPort.get());
    }

    private HttpServer tryCreateServer() {
        try {
            // A backlog of 0 asks for the system default; a bind failure, such as a port already
            // in use, becomes an unchecked initialization error.
            return HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new DashboardServerInitializationException(e);
        }
    }

    private void registerHandler(HttpServer server, HttpHandler handler) {
        Optional<String> path = siteMap.getPath(handler);
        path.ifPresentOrElse(p -> {
            server.createContext(p, handler);
            logger.info("Registered handler for path: {}", p);
        }, () -> logger.error("No path found in SiteMap for handler {}", handler));
    }

    int getPort() {
        int serverPort = listeningPort.get();
        // Zero marks "not started", since a bound port is never 0.
        if (serverPort == 0) {
            logger.error("Attempted to get port of DashboardServer, but it hasn't been started.");
            throw new IllegalStateException("DashboardServer has not been started.");
        }
        return serverPort;
    }
}
