package de.solnotor.clustermanager.cluster.primaryproxy.healthcheck;

/**
 * Listener interface for monitoring the application's health status.
 * Implementations of this interface are notified when the health status changes,
 * allowing the application to respond to health changes dynamically.
 */
public interface ApplicationHealthCheckListener {
	/**
	 * True means healthy. Per the contract above, it is sent when the state changes, not on every
	 * check.
	 */
	void onHealthStatusChanged(boolean healthy);
}
