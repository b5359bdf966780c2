/*
 * Immutable record of one cluster change: an id, one of the four change kinds, the server address
 * it concerns and an already formatted timestamp. The static factories each fix the kind, so
 * callers in this package pass only id, address and time. toJson renders one event as a JSON
 * object for the status response, and equals/hashCode compare all four fields.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;

import java.util.Objects;

/**
 * Event that is fired when previous iteration clusterInformation differs
 */
public final class ClusterEvent {
    /**
     * Sequence number assigned by the event service; a higher id means created later, which the
     * status response sorts on.
     */
    private final long eventId;
    private final ClusterEventType eventType;
    private final ApplicationServerAddress applicationServerAddress;
    /**
     * Kept as finished text, so it is written into the JSON verbatim.
     */
    private final String timestamp;

    static ClusterEvent join(long eventId, ApplicationServerAddress applicationServerAddress, String timestamp) {
        return new ClusterEvent(eventId, ClusterEventType.SERVER_JOIN, applicationServerAddress, timestamp);
    }

    static ClusterEvent leave(long eventId, ApplicationServerAddress applicationServerAddress, String timestamp) {
        return new ClusterEvent(eventId, ClusterEventType.SERVER_LEAVE, applicationServerAddress, timestamp);
    }

    static ClusterEvent primary(long eventId, ApplicationServerAddress applicationServerAddress, String timestamp) {
        return new ClusterEvent(eventId, ClusterEventType.PRIMARY_UPDATE, applicationServerAddress, timestamp);
    }

    static ClusterEvent leader(long eventId, ApplicationServerAddress applicationServerAddress, String timestamp) {
        return new ClusterEvent(eventId, ClusterEventType.LEADER_UPDATE, applicationServerAddress, timestamp);
    }

    /**
     * Package-private so events are built inside this package; no argument is checked for null.
     */
    ClusterEvent(long eventId, ClusterEventType eventType, ApplicationServerAddress applicationServerAddress, String timestamp) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.applicationServerAddress = applicationServerAddress;
        this.timestamp = timestamp;
    }

    public ClusterEventType getEventType() {
        return eventType;
    }

    public ApplicationServerAddress getApplicationServerAddress() {
        return applicationServerAddress;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getEventId() {
        return eventId;
    }

    /**
     * The id goes out as a quoted string under the key eventNumber and the type as its enum name,
     * e.g. SERVER_JOIN; the server value is inserted unquoted because the address renders its own
     * JSON, so a null address throws NullPointerException here.
     */
    String toJson() {
        return """
                 {
                   "eventNumber": "%s",
                   "eventType": "%s",
                   "server": %s,
                   "time": "%s"
                 }
                """.formatted(getEventId(), getEventType(), getApplicationServerAddress().toJson(), getTimestamp());
    }

    /**
     * Events are equal only if id, kind, address and timestamp all match, so two joins of the same
     * server with different ids stay distinct.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClusterEvent event = (ClusterEvent) o;
        return eventId == event.eventId
                && eventType == event.eventType
                && Objects.equals(applicationServerAddress, event.applicationServerAddress)
                && Objects.equals(timestamp, event.timestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventId, eventType, applicationServerAddress, timestamp);
    }

    @Override
    public String toString() {
        return "ClusterEvent{" +
                "eventNumber=" + eventId +
                ", eventType=" + eventType +
                ", applicationServerAddress=" + applicationServerAddress +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
