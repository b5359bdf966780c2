package de.solnotor.clustermanager;

/**
 * This is implemented by ClusterManager and by NoopClusterManager, which always answers true.
 */
public interface PrimaryServerChecker {

	/**
	 * Check if the current cluster node is the primary server
	 *
	 * @return True if this is the primary server, false otherwise
	 */
	boolean isPrimaryServer();
}
