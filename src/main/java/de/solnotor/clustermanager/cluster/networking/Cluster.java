/*
 * Joins this node to the named cluster, then connects the membership manager to the replicated
 * member map. The order matters: the channel is connected first, because the facade builds and
 * starts its map on an already connected channel at the first getMemberPriorityMap call.
 */
package de.solnotor.clustermanager.cluster.networking;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;

import java.lang.invoke.MethodHandles;

import org.jgroups.blocks.ReplicatedHashMap;
import org.jgroups.util.Util;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for starting the cluster management.
 *
 */
public class Cluster {
    private final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private final ChannelFacade channelFacade;
    private final ClusterMembershipManager clusterMembershipManager;

    Cluster(ChannelFacade channelFacade, ClusterMembershipManager clusterMembershipManager) {
        this.channelFacade = channelFacade;
        this.clusterMembershipManager = clusterMembershipManager;
    }


    /**
     * Starts the cluster management.
     *
     * @param clusterName The name of the cluster.
     */
    public void startCluster(String clusterName) {
        logger.debug("Channel properties: {}", channelFacade.getProperties());
        channelFacade.connect(clusterName);
        // The first getMemberPriorityMap call creates and starts the map; its channel is then
        // registered for JMX under the org.jgroups domain.
        Util.registerChannel(channelFacade.getMemberPriorityMap().getChannel(), "org.jgroups");

        String logMessage = channelFacade.isLeader()
                ? String.format("Successfully joined as LEADER with cluster: %s", channelFacade.clusterName())
                : String.format("Successfully joined as FOLLOWER with cluster: %s", channelFacade.clusterName());
        logger.info(logMessage);

        ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> priorityMap =
                channelFacade.getMemberPriorityMap();
        // The manager gets map entry and view change callbacks only from here on.
        priorityMap.addNotifier(clusterMembershipManager);
    }
}
