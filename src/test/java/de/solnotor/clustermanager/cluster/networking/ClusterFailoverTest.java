/*
 * Runs two cluster nodes in one JVM and checks that primary status moves to the lower-priority
 * node when the higher one leaves. start builds each node from a JGroups channel wrapped in
 * JGroupsChannelFacade, a ClusterMembershipManager and a Cluster, and then marks the node healthy.
 * The status listener stores in a flag whether the node is connected, healthy and primary all at
 * once, so the test can read it.
 */
package de.solnotor.clustermanager.cluster.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.solnotor.clustermanager.ClusterManagerTest;
import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddressFactory;
import de.solnotor.clustermanager.cluster.primaryproxy.DefaultPrimaryServerConnectionProvider;

import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jgroups.JChannel;
import org.junit.jupiter.api.Test;

/**
 * Two nodes in one JVM on the TCP test stack: the second joins the first's cluster and takes over
 * when the first leaves.
 */
class ClusterFailoverTest {

    /**
     * primaryStatusFile holds the last value the status listener computed, in place of a real
     * status file.
     */
    private record Node(ChannelFacade channel, ClusterMembershipManager manager, AtomicBoolean primaryStatusFile) {
    }

    /**
     * Each call opens its own channel from the test stack, so both nodes join the same
     * "failover-test" cluster.
     */
    private static Node start(int priority) throws Exception {
        ChannelFacade channel = new JGroupsChannelFacade(new JChannel(
                Path.of(ClusterFailoverTest.class.getResource("/jgroups-test.xml").toURI()).toString()));
        AtomicBoolean primaryStatusFile = new AtomicBoolean();
        ClusterMembershipManager manager = new ClusterMembershipManager(channel,
                new ApplicationServerAddressFactory(8000, priority, Optional.empty()),
                (connected, healthy, primary) -> primaryStatusFile.set(connected && healthy && primary));
        new Cluster(channel, manager).startCluster("failover-test");
        // Reported healthy only after the node has joined, as the health checker would report it.
        manager.onHealthStatusChanged(true);
        return new Node(channel, manager, primaryStatusFile);
    }

    @Test
    void secondNodeTakesOverWhenTheFirstLeaves() throws Exception {
        // Priority 5 beats 2, so the first node is primary while both are present.
        Node first = start(5);
        Node second = start(2);
        try {
            var secondProvider = new DefaultPrimaryServerConnectionProvider(second.manager());
            // Waits until the second node's view holds both members before checking that it is not
            // primary.
            ClusterManagerTest.await(() -> second.channel().getMemberPriorityMap().size() == 2);
            assertFalse(secondProvider.isPrimaryServer());

            first.manager().onDestroy();

            ClusterManagerTest.await(() -> second.channel().getMemberPriorityMap().size() == 1);
            // The only member left is the second node itself, which has priority 2.
            assertEquals(2, second.channel().getMemberPriorityMap().values().iterator().next().getPriority());
            assertTrue(secondProvider.isPrimaryServer());
            assertTrue(second.primaryStatusFile().get());
        } finally {
            // Only the second node is destroyed here, because the test body has already destroyed
            // the first.
            second.manager().onDestroy();
        }
    }
}
