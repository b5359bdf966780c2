/*
 * Immutable set of cluster manager settings, where a null field means the source gave no value.
 * Readers fill in what they find, and mergeWithFallback fills the gaps from another instance,
 * field by field.
 */
package de.solnotor.clustermanager.configuration;

import java.util.Objects;

public record ConfigurationProperties(

        String clusterName,

        Integer priority,

        String applicationHeartbeatUrl,

        Integer clientApplicationPort,

        Integer primaryServerProxyPort,

        String statusFilePath,

        Long healthCheckDelay,

        Long healthCheckInterval,

        Boolean isStartDashboardServer,

        Integer dashboardServerPort
) {
    /**
     * Each field keeps this instance's value when it is non-null and otherwise takes the
     * fallback's value, which may itself be null. For example, priority null with a fallback
     * priority of 10 gives 10, while priority 5 stays 5. A null fallback throws
     * NullPointerException only when some field here is null.
     */
    ConfigurationProperties mergeWithFallback(ConfigurationProperties fallback) {
        final String newClusterName = Objects.nonNull(clusterName) ? clusterName : fallback.clusterName;
        final Integer newPriority = Objects.nonNull(priority) ? priority : fallback.priority;
        final String newApplicationHeartbeatUrl = Objects.nonNull(applicationHeartbeatUrl) ? applicationHeartbeatUrl : fallback.applicationHeartbeatUrl;
        final Integer newClientApplicationPort = Objects.nonNull(clientApplicationPort) ? clientApplicationPort : fallback.clientApplicationPort;
        final Integer newMasterProxyPort = Objects.nonNull(primaryServerProxyPort) ? primaryServerProxyPort : fallback.primaryServerProxyPort;
        final String newStatusFilePath = Objects.nonNull(statusFilePath) ? statusFilePath : fallback.statusFilePath;
        final Long newHealthCheckDelay = Objects.nonNull(healthCheckDelay) ? healthCheckDelay : fallback.healthCheckDelay;
        final Long newHealthCheckInterval = Objects.nonNull(healthCheckInterval) ? healthCheckInterval : fallback.healthCheckInterval;
        final Boolean newIsStartDashboardServer = Objects.nonNull(isStartDashboardServer) ? isStartDashboardServer : fallback.isStartDashboardServer;
        final Integer newDashboardServerPort = Objects.nonNull(dashboardServerPort) ? dashboardServerPort : fallback.dashboardServerPort;

        // Argument order must match the record components exactly, since several share a type and
        // a swap would still compile.
        return new ConfigurationProperties(
                newClusterName,
                newPriority,
                newApplicationHeartbeatUrl,
                newClientApplicationPort,
                newMasterProxyPort,
                newStatusFilePath,
                newHealthCheckDelay,
                newHealthCheckInterval,
                newIsStartDashboardServer,
                newDashboardServerPort
        );
    }
}
