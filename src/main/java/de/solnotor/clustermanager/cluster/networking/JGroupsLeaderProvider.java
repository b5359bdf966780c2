package de.solnotor.clustermanager.cluster.networking;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;

import java.util.Optional;

/**
 * Provides access to the address of the JGroups leader.
 *
 */
public interface JGroupsLeaderProvider {

    /**
     * @return The address of the current leader.
     */
    Optional<ApplicationServerAddress> getCurrentJGroupsLeader();
}
