/*
 * Builds the single ApplicationServerHealthChecker bean from cluster configuration. It reads the
 * heartbeat URL plus a delay and an interval given in seconds, and wraps a new java.net.http
 * client. The injected listener becomes the only listener. The checker gets its own single-thread
 * scheduler, so checks run one at a time and onDestroy shuts down only that scheduler. No check
 * runs until startChecking is called.
 */
package de.solnotor.clustermanager.cluster.primaryproxy.healthcheck;

import de.solnotor.clustermanager.configuration.ClusterConfigurationService;
import de.solnotor.clustermanager.configuration.ConfigurationProperties;

import io.micronaut.context.annotation.Factory;

import jakarta.inject.Singleton;

import java.net.http.HttpClient;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

@Factory
public class HealthCheckContext {

    @Singleton
    ApplicationServerHealthChecker applicationServerHealthChecker(ClusterConfigurationService configurationService,
                                                                  ApplicationHealthCheckListener clusterMembershipManager) {

        final ConfigurationProperties configurationProperties = configurationService.getConfigurationProperties();
        final DefaultHealthCheckHttpClient healthCheckHttpClient = new DefaultHealthCheckHttpClient(HttpClient.newHttpClient());
        // Example: healthCheckDelay 5 and healthCheckInterval 10 give a first check after 5 s and
        // then one every 10 s.
        final Duration initialCheckDelay = Duration.ofSeconds(configurationProperties.healthCheckDelay());
        final Duration checkInterval = Duration.ofSeconds(configurationProperties.healthCheckInterval());

        return new ApplicationServerHealthChecker(
                configurationProperties.applicationHeartbeatUrl(),
                healthCheckHttpClient,
                List.of(clusterMembershipManager),
                initialCheckDelay,
                checkInterval,
                Executors.newSingleThreadScheduledExecutor());
    }
}
