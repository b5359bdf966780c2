package de.solnotor.clustermanager.cluster.networking;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddressFactory;
import de.solnotor.clustermanager.cluster.statusfile.StatusFileService;

import io.micronaut.context.annotation.Factory;
import io.micronaut.context.annotation.Value;

import jakarta.inject.Singleton;

import org.jgroups.JChannel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for creating and configuring networking objects necessary for the current node to be part of a
 * cluster.
 *
 */
@Factory
class ClusterContext {

    private final Logger logger = LoggerFactory.getLogger(ClusterContext.class);

    /**
     * @param jGroupsConfigurationFile Path to the JGroups configuration file.
     * @return ChannelFacade
     * @throws Exception If the JChannel cannot be created.
     */
    @Singleton
    ChannelFacade jgroupsChannelFacade(@Value("${app.config.jGroupsConfigFile}") String jGroupsConfigurationFile) throws Exception {
        logger.info("Creating JChannel with config file: {}", jGroupsConfigurationFile);
        // The channel is built from the configuration file but is not connected here;
        // Cluster.startCluster does that. An exception from the JChannel constructor aborts
        // creation of this bean.
        return new JGroupsChannelFacade(new JChannel(jGroupsConfigurationFile));
    }

    /**
     * This receives the same singleton ChannelFacade that Cluster gets, so both work on one
     * channel and one member map.
     */
    @Singleton
    ClusterMembershipManager clusterMembershipManager(ChannelFacade channelFacade,
                                                      ApplicationServerAddressFactory applicationServerAddressFactory,
                                                      StatusFileService statusFileService) {
        return new ClusterMembershipManager(channelFacade, applicationServerAddressFactory, statusFileService);
    }

    @Singleton
    Cluster cluster(ChannelFacade channelFacade, ClusterMembershipManager clusterMembershipManager) {
        return new Cluster(channelFacade, clusterMembershipManager);
    }
}
