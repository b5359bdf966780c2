package de.solnotor.clustermanager.cluster.networking;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;

import java.io.Closeable;

import org.jgroups.Address;
import org.jgroups.Receiver;
import org.jgroups.blocks.ReplicatedHashMap;

/**
 * A JGroups channel together with a replicated member priority map.
 *
 */
public interface ChannelFacade extends Closeable {
    /**
     * Returns the properties of the wrapped channel; Cluster logs them before connecting. In the
     * implementation, the member priority map is created on the first getMemberPriorityMap call
     * and reused after that. Every caller therefore shares one map. Physical addresses are
     * compared by host and port, which makes them usable as the map's keys.
     */
    String getProperties();

    /**
     * Sets a new receiver for the channel.
     * @param r The new receiver.
     * @return The channel facade itself.
     */
    ChannelFacade setReceiver(Receiver r);

    /**
     * Connects the channel to the cluster.
     * @param clusterName The name of the cluster.
     * @return The channel facade itself.
     * @throws ChannelException If any issue arises during the connection phase.
     */
    ChannelFacade connect(String clusterName) throws ChannelException;

    /**
     * @return The name of the cluster.
     */
    String clusterName();

    /**
     * Closes the channel.
     */
    @Override
    void close();
    /**
     * Returns the logical address of this instance.
     * @return the logical address of this instance.
     */
    Address getAddress();

    /**
     * Returns the replicated map. The map is started if necessary.
     *
     * @return the replicated map.
     */
    ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> getMemberPriorityMap();

    /**
     * Resolves the physical address from a given logical address.
     * @param logicalAddress The logical address.
     * @return The physical address.
     */
    ClusterNodeAddress resolvePhysicalAddress(Address logicalAddress);

    /**
     * Resolves the physical address of this instance.
     * @return The physical address.
     * @see #getAddress()
     */
    ClusterNodeAddress resolveOwnPhysicalAddress();

    /**
     * @return Whether this instance is the leader.
     */
    boolean isLeader();
}
