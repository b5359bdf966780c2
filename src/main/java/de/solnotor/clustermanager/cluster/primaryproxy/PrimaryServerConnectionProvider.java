package de.solnotor.clustermanager.cluster.primaryproxy;

import java.util.Optional;

/**
 * Each accepted client asks for the primary anew, so a change of primary only affects later
 * connections.
 */
public interface PrimaryServerConnectionProvider {

	/**
	 * Gets the primary server address the proxy should forward request to
	 * @return optional address of the primary server
	 */
	Optional<ApplicationServerAddress> getPrimaryServerConnection();

	/**
	 * Is this monitored server the primary node
	 * @return true if it is the primary node
	 */
	boolean isPrimaryServer();
}
