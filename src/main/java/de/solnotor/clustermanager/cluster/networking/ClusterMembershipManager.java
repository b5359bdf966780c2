/*
 * Keeps this node's entry in the replicated member map in step with its health and with the
 * channel's views, and rewrites the status file on each entry change. View changes arrive through
 * the map: they refresh the cached leader and leader flag, let only the leader drop leavers'
 * entries, and make every healthy node re-add itself. Health callbacks add or remove this node's
 * own entry. The three atomic fields are shared between map callbacks and the health listener,
 * which can run on different threads.
 */
package de.solnotor.clustermanager.cluster.networking;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;
import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddressFactory;
import de.solnotor.clustermanager.cluster.primaryproxy.AvailableServersProvider;
import de.solnotor.clustermanager.cluster.primaryproxy.healthcheck.ApplicationHealthCheckListener;
import de.solnotor.clustermanager.cluster.statusfile.StatusFileService;

import jakarta.annotation.PreDestroy;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.jgroups.Address;
import org.jgroups.View;
import org.jgroups.blocks.ReplicatedHashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * - listen to replicated member map changes and write to statusfile
 * - listen to view changes and update member map
 * - join cluster if healthy
 *
 */
public class ClusterMembershipManager implements AvailableServersProvider, JGroupsLeaderProvider, ApplicationHealthCheckListener,
        ReplicatedHashMap.Notification<ClusterNodeAddress, ApplicationServerAddress> {

    private final Logger logger = LoggerFactory.getLogger(ClusterMembershipManager.class);

    /**
     * Physical address of the first member of the latest view; it stays null until the first view
     * change, and until then getCurrentJGroupsLeader returns empty.
     */
    private final AtomicReference<ClusterNodeAddress> currentLeader = new AtomicReference<>(null);
    /**
     * Both flags start false, so the node neither removes leavers nor adds itself until a view or
     * health callback says otherwise.
     */
    private final AtomicReference<Boolean> isLeader = new AtomicReference<>(false);
    private final AtomicReference<Boolean> isHealthy = new AtomicReference<>(false);


    private final ChannelFacade channelFacade;
    private final ApplicationServerAddressFactory applicationServerAddressFactory;
    private final StatusFileService statusFileService;

    ClusterMembershipManager(ChannelFacade channelFacade,
                             ApplicationServerAddressFactory applicationServerAddressFactory,
                             StatusFileService statusFileService) {
        this.channelFacade = channelFacade;
        this.applicationServerAddressFactory = applicationServerAddressFactory;
        this.statusFileService = statusFileService;
    }


    /**
     * Keys and values are unused because the status file is computed from the whole map; any put,
     * including this node's own rejoin, triggers a rewrite.
     */
    @Override
    public void entrySet(ClusterNodeAddress key, ApplicationServerAddress value) {
        writeStatusFile(isHealthy.get());
    }

    @Override
    public void entryRemoved(ClusterNodeAddress key) {
        writeStatusFile(isHealthy.get());
    }

    /**
     * Bulk replacement and clearing of the map leave the status file as it was.
     */
    @Override
    public void contentsSet(Map<ClusterNodeAddress, ApplicationServerAddress> newEntries) {
    }

    @Override
    public void contentsCleared() {
    }

    @Override
    public void viewChange(View view, List<Address> joiners, List<Address> leavers) {
        // The role is updated first so the leader check below uses the new view.
        checkOwnClusterRoleChange(view);

        ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> replicatedMemberMap =
                channelFacade.getMemberPriorityMap();
        // A null map ends handling after the role update, so leavers stay in the map and no rejoin
        // happens.
        if (Objects.isNull(replicatedMemberMap)) {
            logger.warn("Cluster membership change detected; replicated member map not synchronized. Skipping.");
            return;
        }

        List<ClusterNodeAddress> leaverAddresses = getLeaverAddressesAndLogMembershipChanges(joiners, leavers);

        // Only the leader removes leavers, so a single node issues the removals and the map
        // replicates them to the others.
        if (Boolean.TRUE.equals(isLeader.get())) {
            removeLeavers(leaverAddresses, replicatedMemberMap);
        }

        // Runs on every member after each view change, so a healthy node whose entry was removed
        // puts it back.
        rejoinIfNecessary(replicatedMemberMap);
    }

    @Override
    public Optional<ApplicationServerAddress> getCurrentJGroupsLeader() {
        ClusterNodeAddress currentClusterLeader = currentLeader.get();
        // The result comes from the host part alone, through the same factory used for joining
        // addresses.
        return Objects.isNull(currentClusterLeader)
                ? Optional.empty()
                : Optional.of(createJoiningAddress(currentLeader.get()));
    }

    private void checkOwnClusterRoleChange(View view) {
        // The first member of a JGroups view is its coordinator; this is the same leader rule as
        // JGroupsChannelFacade.isLeader.
        Address actualLeader = view.getMembers().get(0);
        currentLeader.set(channelFacade.resolvePhysicalAddress(actualLeader));
        Address self = channelFacade.getAddress();

        boolean isLeaderNow = Objects.equals(actualLeader, self);
        // getAndSet swaps and returns the old value in one step, so only real transitions log:
        // false to true logs LEADER, while true to true logs nothing.
        Boolean wasLeaderBefore = isLeader.getAndSet(isLeaderNow);

        if (isLeaderNow != Boolean.TRUE.equals(wasLeaderBefore)) {
            logger.info("State changed to {}", isLeaderNow ? "LEADER" : "FOLLOWER");
        }
    }

    /**
     * Join the cluster by adding the current node to the replicated map, if not already present.
     */
    private void rejoinIfNecessary(Map<ClusterNodeAddress, ApplicationServerAddress> memberMap) {
        if (Boolean.FALSE.equals(isHealthy.get())) {
            return;
        }
        // The physical address is the map key; the value is derived from its host.
        ClusterNodeAddress myPhysicalAddress = channelFacade.resolveOwnPhysicalAddress();
        ApplicationServerAddress myApplicationServerAddress = createJoiningAddress(myPhysicalAddress);
        logger.info("Joining cluster with address [{}] and priority [{}]",
                myApplicationServerAddress.getApplicationHost(),
                myApplicationServerAddress.getPriority());
        // putIfAbsent leaves an existing entry for this address untouched, so repeated view
        // changes don't overwrite it.
        memberMap.putIfAbsent(myPhysicalAddress, myApplicationServerAddress);
    }

    private ApplicationServerAddress createJoiningAddress(ClusterNodeAddress thisNodeAddress) {
        return applicationServerAddressFactory.createForHost(thisNodeAddress.getHostAddress());
    }

    private List<ClusterNodeAddress> getLeaverAddressesAndLogMembershipChanges(List<Address> joiners,
                                                                               List<Address> leavers) {
        // Joiners are resolved only for logging; only the leaver list is returned.
        List<ClusterNodeAddress> leaverAddresses = leavers
                .stream()
                .map(channelFacade::resolvePhysicalAddress)
                .toList();

        List<ClusterNodeAddress> joinerAddresses = joiners
                .stream()
                .map(channelFacade::resolvePhysicalAddress)
                .toList();

        leaverAddresses.forEach(address -> logger.info("Node left channel: {}", address));
        joinerAddresses.forEach(address -> logger.info("Node joined channel: {}", address));

        return leaverAddresses;
    }

    private void removeLeavers(List<ClusterNodeAddress> leaverAddresses,
                               Map<ClusterNodeAddress, ApplicationServerAddress> memberMap) {

        // Addresses that have no entry are ignored by remove.
        leaverAddresses.forEach(memberMap::remove);
        // The guard skips building the node string when info logging is off. A two-node map logs
        // as {cluster_size: 2, nodes: [{address: ..., priority: ...},{address: ..., priority:
        // ...}]}.
        if (logger.isInfoEnabled()) {
            String nodes = memberMap
                    .entrySet()
                    .stream()
                    .map(entry -> String.format("{address: %s, priority: %s}", entry.getKey(), entry.getValue()))
                    .collect(Collectors.joining(","));
            logger.info("{cluster_size: {}, nodes: [{}]}", memberMap.size(), nodes);
        }
    }

    /**
     * The map is closed before the channel it runs on; an IOException from closing the map is
     * logged, and the channel is still closed.
     */
    @PreDestroy
    void onDestroy() {
        logger.info("Shutting down.");
        ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> priorityMap =
                channelFacade.getMemberPriorityMap();

        try {
            logger.info("Disconnect from replicated member map.");
            priorityMap.close();
        } catch (IOException e) {
            logger.error("Could not close replicated nodes map.");
        }

        logger.info("Disconnect from jgroups cluster.");
        channelFacade.close();
    }

    @Override
    public List<ApplicationServerAddress> getAvailableServers() {
        // List.copyOf returns an unmodifiable snapshot, so later map changes don't show in it.
        return List.copyOf(channelFacade.getMemberPriorityMap().values());
    }

    @Override
    public ApplicationServerAddress getOwnServerAddress() {
        // Built the same way as the value rejoinIfNecessary puts, so writeStatusFile can compare
        // it with map values.
        String hostAddress = channelFacade.resolveOwnPhysicalAddress().getHostAddress();
        return applicationServerAddressFactory.createForHost(hostAddress);
    }

    @Override
    public void onHealthStatusChanged(boolean isHealthy) {
        // The flag is set before the map is touched, so later status writes and view change
        // rejoins use the new value.
        this.isHealthy.set(isHealthy);
        ReplicatedHashMap<ClusterNodeAddress, ApplicationServerAddress> memberMap = channelFacade.getMemberPriorityMap();
        if (isHealthy) {
            logger.info("Application is now healthy. Joining the list of available servers.");
            rejoinIfNecessary(memberMap);
        } else {
            logger.info("Application is now unhealthy. Removing from the list of available servers.");
            // A null result means this node had no entry, for example when it turns unhealthy
            // before it ever became healthy.
            ApplicationServerAddress result = memberMap.remove(channelFacade.resolveOwnPhysicalAddress());
            if (Objects.isNull(result)) {
                logger.error("Attempted to remove a member that was not present in the list. This has no negative effects but should not occur.");
            }
        }
    }

    private void writeStatusFile(boolean isHealthy) {
        // The primary is the smallest value in the natural order of ApplicationServerAddress. An
        // empty map gives connected false and primary false; if the smallest value equals this
        // node's own address, primary is true.
        Optional<ApplicationServerAddress> primaryServer = getAvailableServers().stream().sorted().findFirst();
        boolean isConnected = primaryServer.isPresent();
        Boolean isPrimary = primaryServer
                .map(primaryAddress -> primaryAddress.equals(getOwnServerAddress()))
                .orElse(false);
        statusFileService.writeStatusFile(isConnected, isHealthy, isPrimary);
    }
}
