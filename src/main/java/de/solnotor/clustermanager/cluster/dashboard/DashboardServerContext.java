/*
 * Micronaut factory that wires the dashboard. It reads the configuration and returns a do-nothing
 * server when the start flag is explicitly false; otherwise it builds the event service plus the
 * status and resource handlers and passes them with the configured port to DebugDashboardServer.
 * Building the real server starts event polling immediately, on its own single-thread scheduler,
 * so polling is already running when the server is created. It also supplies the UTC Clock bean
 * used for timestamps.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import com.sun.net.httpserver.HttpHandler;

import de.solnotor.clustermanager.cluster.networking.JGroupsLeaderProvider;
import de.solnotor.clustermanager.cluster.primaryproxy.AvailableServersProvider;
import de.solnotor.clustermanager.cluster.primaryproxy.PrimaryServerConnectionProvider;
import de.solnotor.clustermanager.configuration.ClusterConfigurationService;
import de.solnotor.clustermanager.configuration.ConfigurationProperties;

import io.micronaut.context.annotation.Factory;

import jakarta.inject.Singleton;

import java.time.Clock;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Defines dependency injection for {@link DashboardServer}
 */
@Factory
class DashboardServerContext {
    private static final int MAX_EVENTS_QUEUE_SIZE = 1000;
    /**
     * Shared lambda whose start method does nothing, returned when the dashboard is disabled.
     */
    private static final DashboardServer NOOP_SERVER = () -> {
    };

    @Singleton
    DashboardServer dashboardServer(
            JGroupsLeaderProvider jGroupsLeaderProvider,
            PrimaryServerConnectionProvider primaryServerConnectionProvider,
            AvailableServersProvider availableServersProvider,
            ClusterConfigurationService configurationService,
            Clock clock) {

        ConfigurationProperties configProperties = configurationService.getConfigurationProperties();
        // Boolean.FALSE.equals treats a null flag like true, so the dashboard is built unless the
        // setting is explicitly false.
        return Boolean.FALSE.equals(configProperties.isStartDashboardServer()) ? NOOP_SERVER :
                createDashboardServer(jGroupsLeaderProvider, primaryServerConnectionProvider, availableServersProvider,
                        configProperties.primaryServerProxyPort(), clock, configProperties.dashboardServerPort());
    }

    private DashboardServer createDashboardServer(
            JGroupsLeaderProvider jGroupsLeaderProvider,
            PrimaryServerConnectionProvider primaryServerConnectionProvider,
            AvailableServersProvider availableServersProvider,
            Integer configuredPrimaryServerProxyPort,
            Clock clock, int dashboardPort) {

        ClusterEventService clusterEventService = clusterEventService(jGroupsLeaderProvider, primaryServerConnectionProvider, availableServersProvider, clock);
        List<HttpHandler> handlers = List.of(
                clusterStatusHandler(availableServersProvider, primaryServerConnectionProvider, clusterEventService, configuredPrimaryServerProxyPort, clock),
                dashboardResourceHandler());
        return new DebugDashboardServer(dashboardPort, new StaticSiteMap(), handlers);
    }

    private ClusterEventService clusterEventService(
            JGroupsLeaderProvider jGroupsLeaderProvider, PrimaryServerConnectionProvider primaryServerConnectionProvider,
            AvailableServersProvider availableServersProvider,
            Clock clock) {

        // Each call creates its own single-thread scheduler, so every diff runs on one dedicated
        // thread.
        ClusterEventService service = new ClusterEventService(jGroupsLeaderProvider, primaryServerConnectionProvider, availableServersProvider,
                Executors.newSingleThreadScheduledExecutor(), MAX_EVENTS_QUEUE_SIZE, clock);
        // Polling begins at bean creation, so events accumulate before the HTTP server is started.
        service.startEventPolling();
        return service;
    }

    private HttpHandler clusterStatusHandler(
            AvailableServersProvider availableServersProvider,
            PrimaryServerConnectionProvider primaryServerConnectionProvider,
            ClusterEventService clusterEventService,
            Integer configuredPrimaryServerProxyPort,
            Clock clock) {
        return new ClusterStatusHandler(availableServersProvider, primaryServerConnectionProvider, clusterEventService, configuredPrimaryServerProxyPort, clock);
    }

    private HttpHandler dashboardResourceHandler() {
        // The leading slash makes the lookup absolute, so files are expected in a dashboard folder
        // at the classpath root.
        String dashboardResourcePath = "/dashboard"; // Classpath resource path of the static dashboard files
        return new DashboardResourceHandler(dashboardResourcePath);
    }

    /**
     * System UTC clock, so event and status timestamps carry the UTC zone; the services receive it
     * as a parameter rather than reading the system clock themselves.
     */
    @Singleton
    Clock clock() {
        return Clock.systemUTC();
    }
}
