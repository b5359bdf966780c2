package de.solnotor.clustermanager.cluster.networking;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.jgroups.Address;
import org.jgroups.Event;
import org.jgroups.JChannel;
import org.jgroups.Receiver;
import org.jgroups.blocks.ReplicatedHashMap;
import org.jgroups.protocols.TP;
import org.jgroups.stack.IpAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A JGroups channel together with a replicated member priority map.
 *
 */
class JGroupsChannelFacade implements ChannelFacade {

    private final Logger logger = LoggerFactory.getLogger(JGroupsChannelFacade.class);
    private final JChannel delegate;
    /**
     * Holds the member map once it exists. It stays null until the first getMemberPriorityMap call
     * succeeds.
     */
    private final AtomicReference<ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress>>
            replicatedMapReference = new AtomicReference<>(null);

    /**
     * The wrapped JGroups channel.
     * @param delegate The JGroups channel.
     */
    JGroupsChannelFacade(JChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getProperties() {
        return delegate.getProperties();
    }

    @Override
    public ChannelFacade setReceiver(Receiver r) {
        delegate.setReceiver(r);
        return this;
    }

    @Override
    public ChannelFacade connect(String clusterName) throws ChannelException {
        try {
            delegate.connect(clusterName);
        } catch (Exception e) {
            // Any connect failure is rethrown as the unchecked ChannelException.
            throw new ChannelException(e);
        }
        return this;
    }

    @Override
    public String clusterName() {
        return delegate.clusterName();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public Address getAddress() {
        return delegate.getAddress();
    }

    @Override
    public boolean isLeader() {
        List<Address> members = delegate.getView().getMembers();
        // An empty member list counts as not leader.
        if (members.isEmpty()) {
            return false;
        }
        // The first member of the view is the leader, the same rule ClusterMembershipManager uses.
        Address leader = members.get(0);
        Address self = delegate.getAddress();
        return leader.equals(self);
    }

    @Override
    public synchronized ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> getMemberPriorityMap() {
        // Creates and starts the map on the first call and returns the same instance after that.
        // Synchronized, since updateAndGet may run the function more than once, and each run
        // would start another map on the channel.
        // If the start throws, the reference stays null, and the next call tries again.
        return replicatedMapReference.updateAndGet(old -> Objects.nonNull(old) ? old : createMemberPriorityMap());
    }

    private ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> createMemberPriorityMap() {
        ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> map = new ReplicatedHashMap<>(delegate);
        // The channel is already connected, so the map is given the view it joined with. The map
        // works out who left by comparing each new view with the last one it saw.
        map.viewAccepted(delegate.getView());
        try {
            logger.info("Starting ReplicatedHashMap.");
            long startTime = System.currentTimeMillis();
            // Fetches the current map state from the cluster, waiting up to 1000 ms. Any failure
            // is rethrown as ChannelException.
            map.start(1000);
            logger.info("ReplicatedHashMap started in {} ms.", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            throw new ChannelException(e);
        }
        return map;
    }

    @Override
    public ClusterNodeAddress resolvePhysicalAddress(Address address) {
        TP transport = delegate.getProtocolStack().getTransport();
        // asks the transport for the physical address of the given logical address
        IpAddress ipAddress = (IpAddress) transport.down(new Event(Event.GET_PHYSICAL_ADDRESS, address));
        // The cast assumes the transport answers with an IpAddress.
        return ClusterNodeAddress.fromIpAddress(ipAddress);
    }

    @Override
    public ClusterNodeAddress resolveOwnPhysicalAddress() {
        return resolvePhysicalAddress(this.getAddress());
    }
}
