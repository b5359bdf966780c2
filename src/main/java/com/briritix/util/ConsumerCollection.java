/*
 * Keeps a set of consumers and passes each value given to allAccept to every registered one,
 * ignoring null registrations.
 */
package com.briritix.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

public class ConsumerCollection<T> {
    /**
     * A consumer added twice is stored once; iteration runs over a snapshot, so adding or removing
     * during allAccept is allowed.
     */
    private final Set<Consumer<? super T>> consumers_ = new CopyOnWriteArraySet<>();

    public void addConsumer(Consumer<? super T> consumer) {
        if (consumer == null) {
            return;
        }
        consumers_.add(consumer);
    }
    public void removeConsumer(Consumer<? super T> consumer) {
        if (consumer == null) {
            return;
        }
        consumers_.remove(consumer);
    }

    public void removeAll() {
        consumers_.clear();
    }

    public void allAccept(T o) {
        // Runs in insertion order; an exception from one consumer stops the loop and skips the
        // rest.
        consumers_.forEach(s -> s.accept(o));
    }
}
