/*
 * Source of the current cluster member list and of this node's own address.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import java.util.List;

public interface AvailableServersProvider {

	List<ApplicationServerAddress> getAvailableServers();

	ApplicationServerAddress getOwnServerAddress();
}
