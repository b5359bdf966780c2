/*
 * Micronaut factory for the singleton StatusFileService. It reads statusFilePath from
 * configuration and turns it into a DefaultStatusFileWriter, which appends a separator if one is
 * missing. It then wraps that writer in DefaultStatusFileService. The writer is built inside this
 * call and is not a bean of its own.
 */
package de.solnotor.clustermanager.cluster.statusfile;

import de.solnotor.clustermanager.configuration.ClusterConfigurationService;

import io.micronaut.context.annotation.Factory;

import jakarta.inject.Singleton;

@Factory
public class StatusFileContext {

    @Singleton
    StatusFileService statusFileService(final ClusterConfigurationService clusterConfigurationService) {

        return new DefaultStatusFileService(statusFileWriter(clusterConfigurationService));
    }

    private StatusFileWriter statusFileWriter(final ClusterConfigurationService clusterConfigurationService) {

        final String statusFilePath = clusterConfigurationService.getConfigurationProperties().statusFilePath();
        return DefaultStatusFileWriter.create(statusFilePath);
    }
}
