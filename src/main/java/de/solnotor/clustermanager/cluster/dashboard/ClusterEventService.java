/*
 * Polls cluster state on a schedule and turns differences between consecutive snapshots into
 * ClusterEvent entries. Each run of updateEvents reads the available servers, the primary and the
 * JGroups leader, compares them with the values kept from the previous run, swaps in the new
 * values, and appends join, leave, primary and leader events that share one timestamp. Events go
 * into a bounded concurrent queue trimmed from the oldest end, and getEvents hands out a copy for
 * the status handler. No events appear until startEventPolling has been called.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import de.solnotor.clustermanager.cluster.networking.JGroupsLeaderProvider;
import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;
import de.solnotor.clustermanager.cluster.primaryproxy.AvailableServersProvider;
import de.solnotor.clustermanager.cluster.primaryproxy.PrimaryServerConnectionProvider;

import java.time.Clock;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service class for determining cluster events
 */
class ClusterEventService {
    private final Logger logger = LoggerFactory.getLogger(ClusterEventService.class);

    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ISO_ZONED_DATE_TIME;
    /**
     * Time between runs; a change that appears and reverts between two polls is never observed.
     */
    private static final Duration CHECK_INTERVAL = Duration.ofMillis(250);

    /**
     * Starts at 1 and grows by one per created event, so ids follow creation order within this
     * instance.
     */
    private final AtomicReference<Long> nextEventId = new AtomicReference<>(1L);
    private final JGroupsLeaderProvider jGroupsLeaderProvider;
    private final PrimaryServerConnectionProvider primaryServerConnectionProvider;
    private final AvailableServersProvider availableServersProvider;
    private final ScheduledExecutorService executorService;
    private final int maxEventsQueueSize;
    private final Clock clock;

    /**
     * Null until a leader is first seen, so the first reported leader always differs from it and
     * produces an event.
     */
    private final AtomicReference<ApplicationServerAddress> oldLeader = new AtomicReference<>(null);
    private final AtomicReference<ApplicationServerAddress> oldPrimary = new AtomicReference<>(null);
    /**
     * Starts empty, so on the first run every available server is reported as a join.
     */
    private final AtomicReference<List<ApplicationServerAddress>> oldAddresses = new AtomicReference<>(List.of());

    /**
     * Non-blocking queue because the polling thread appends while HTTP threads copy it.
     */
    private final ConcurrentLinkedQueue<ClusterEvent> events = new ConcurrentLinkedQueue<>();

    ClusterEventService(
            JGroupsLeaderProvider jGroupsLeaderProvider,
            PrimaryServerConnectionProvider primaryServerConnectionProvider,
            AvailableServersProvider availableServersProvider,
            ScheduledExecutorService executorService,
            int maxEventsQueueSize,
            Clock clock) {
        this.jGroupsLeaderProvider = jGroupsLeaderProvider;
        this.primaryServerConnectionProvider = primaryServerConnectionProvider;
        this.availableServersProvider = availableServersProvider;
        this.executorService = executorService;
        this.maxEventsQueueSize = maxEventsQueueSize;
        this.clock = clock;
    }

    /**
     * Start event polling.
     */
    void startEventPolling() {
        logger.info("Start event polling.");
        // Initial delay 0 runs the first diff immediately; per the executor contract an exception
        // thrown from updateEvents cancels all later runs.
        executorService.scheduleAtFixedRate(this::updateEvents, 0, CHECK_INTERVAL.toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * @return list of cluster events
     */
    public List<ClusterEvent> getEvents() {
        // Immutable copy, so readers are unaffected by later appends or trimming.
        return List.copyOf(events);
    }

    private void updateEvents() {
        String timestamp = ZonedDateTime.now(clock).format(DATE_TIME_FORMATTER);
        List<ApplicationServerAddress> currentAddresses = availableServersProvider.getAvailableServers();
        // getAndSet stores the current list for the next run and returns the previous one in one
        // atomic step.
        List<ApplicationServerAddress> oldServerList = oldAddresses.getAndSet(currentAddresses);

        // new addresses
        HashSet<ApplicationServerAddress> joinedAddresses = new HashSet<>(currentAddresses);
        // Set difference current minus previous: previous [A,B] and current [B,C] give joined {C},
        // and the next step gives left {A}.
        oldServerList.forEach(joinedAddresses::remove);

        // old addresses
        HashSet<ApplicationServerAddress> leftAddresses = new HashSet<>(oldServerList);
        currentAddresses.forEach(leftAddresses::remove);

        // HashSet iteration order is unspecified, so ids among the joins of one run do not follow
        // the provider's list order.
        joinedAddresses.stream()
                .map((applicationServerAddress) -> ClusterEvent.join(nextEventId(), applicationServerAddress, timestamp))
                .forEach(events::add);

        leftAddresses.stream()
                .map((applicationServerAddress) -> ClusterEvent.leave(nextEventId(), applicationServerAddress, timestamp))
                .forEach(events::add);

        // Primary and leader are checked after membership, so within one run their ids come after
        // any joins and leaves.
        getNewPrimary().ifPresent((newPrimary) -> events.add(ClusterEvent.primary(nextEventId(), newPrimary, timestamp)));

        getNewLeader().ifPresent((newLeader) -> events.add(ClusterEvent.leader(nextEventId(), newLeader, timestamp)));

        clearOldEvents();
    }

    /**
     * Empty when no primary is known or it equals the last one seen; an absent primary leaves the
     * stored value untouched, so primary P, then none, then P again yields no second event.
     */
    private Optional<ApplicationServerAddress> getNewPrimary() {
        Optional<ApplicationServerAddress> newPrimary = primaryServerConnectionProvider.getPrimaryServerConnection();
        return newPrimary.flatMap((primary) -> {
            ApplicationServerAddress old = oldPrimary.getAndSet(primary);
            return primary.equals(old) ? Optional.empty() : Optional.of(primary);
        });
    }

    private Optional<ApplicationServerAddress> getNewLeader() {
        Optional<ApplicationServerAddress> newLeader = jGroupsLeaderProvider.getCurrentJGroupsLeader();
        return newLeader.flatMap((leader) -> {
            ApplicationServerAddress old = oldLeader.getAndSet(leader);
            return leader.equals(old) ? Optional.empty() : Optional.of(leader);
        });
    }

    /**
     * Removes the oldest events until at most maxEventsQueueSize remain; size() on this queue
     * walks every element, so each check costs time linear in the queue length.
     */
    private void clearOldEvents() {
        while (events.size() > maxEventsQueueSize) {
            events.poll();
        }
    }

    /**
     * getAndUpdate returns the value before incrementing, so the first id handed out is 1.
     */
    private long nextEventId() {
        return nextEventId.getAndUpdate((old) -> old + 1);
    }
}
