/*
 * Checks that two threads calling getMemberPriorityMap on a new JGroupsChannelFacade at the same
 * moment start only one map and both get that same instance. A subclass of JChannel counts the
 * getState calls, one per map start, and holds the first caller inside the call until the other
 * thread has either started a map of its own or is blocked.
 */
package de.solnotor.clustermanager.cluster.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.jgroups.Address;
import org.jgroups.JChannel;
import org.junit.jupiter.api.Test;

class JGroupsChannelFacadeTest {

    @Test
    void concurrentFirstCallsStartOneMap() throws Exception {
        AtomicInteger mapStarts = new AtomicInteger();
        // The getState override reads this array, so both entries are filled before either thread
        // starts.
        Thread[] callers = new Thread[2];
        JChannel channel = new JChannel(
                Path.of(JGroupsChannelFacadeTest.class.getResource("/jgroups-test.xml").toURI()).toString()) {
            @Override
            public JChannel getState(Address target, long timeout) throws Exception {
                // Each map start asks for the state once. The first start waits here until the
                // other caller starts a map too, or waits for the first.
                if (mapStarts.incrementAndGet() == 1) {
                    Thread other = Thread.currentThread() == callers[0] ? callers[1] : callers[0];
                    // BLOCKED means the other thread is waiting for a monitor lock. Leaving the
                    // loop then lets the first start finish while the second is held back by the
                    // facade's lock.
                    while (mapStarts.get() < 2 && other.getState() != Thread.State.BLOCKED) {
                        Thread.onSpinWait();
                    }
                }
                return super.getState(target, timeout);
            }
        };
        // The channel must be connected before the facade asks it for state.
        channel.connect("facade-test");
        try {
            ChannelFacade facade = new JGroupsChannelFacade(channel);
            AtomicReference<Object> firstMap = new AtomicReference<>();
            AtomicReference<Object> secondMap = new AtomicReference<>();
            callers[0] = new Thread(() -> firstMap.set(facade.getMemberPriorityMap()));
            callers[1] = new Thread(() -> secondMap.set(facade.getMemberPriorityMap()));
            callers[0].start();
            callers[1].start();
            callers[0].join();
            callers[1].join();

            // One getState call and one shared map object show that the second caller reused the
            // first caller's map.
            assertEquals(1, mapStarts.get());
            assertSame(firstMap.get(), secondMap.get());
        } finally {
            channel.close();
        }
    }
}
