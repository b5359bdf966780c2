/*
 * Single-method contract to start the dashboard, small enough for a lambda.
 */
package de.solnotor.clustermanager.cluster.dashboard;

public interface DashboardServer {
    void startDashboardServer();
}
