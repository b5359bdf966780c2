/*
 * Checks the broadcast rules of ConsumerCollection in one sequence. Adding the same consumer
 * twice, or adding null, still leaves one delivery per distinct consumer, in the order they were
 * added. Removing a consumer, or null, stops only that consumer, and removeAll silences every
 * consumer.
 */
package com.briritix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class ConsumerCollectionTest {

    @Test
    void broadcastsToEachDistinctConsumerUntilRemoved() {
        List<String> received = new ArrayList<>();
        Consumer<String> first = v -> received.add("first:" + v);
        Consumer<String> second = v -> received.add("second:" + v);
        ConsumerCollection<String> consumers = new ConsumerCollection<>();

        consumers.addConsumer(first);
        consumers.addConsumer(first);
        consumers.addConsumer(null);
        consumers.addConsumer(second);
        consumers.allAccept("a");
        assertEquals(List.of("first:a", "second:a"), received);

        consumers.removeConsumer(first);
        consumers.removeConsumer(null);
        consumers.allAccept("b");
        assertEquals(List.of("first:a", "second:a", "second:b"), received);

        consumers.removeAll();
        consumers.allAccept("c");
        // The size stays at 3 because "c" reached no consumer.
        assertEquals(3, received.size());
    }
}
