/*
 * The four kinds of change that the event service reports.
 */
package de.solnotor.clustermanager.cluster.dashboard;

public enum ClusterEventType {
    SERVER_JOIN,
    SERVER_LEAVE,
    PRIMARY_UPDATE,
    LEADER_UPDATE
}
