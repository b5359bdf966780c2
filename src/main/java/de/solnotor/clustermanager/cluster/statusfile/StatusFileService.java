package de.solnotor.clustermanager.cluster.statusfile;

/**
 * Writes information to the status file for an IP failover daemon.
 */
public interface StatusFileService {

    /**
     * Writes the status file (master, backup) depending on the current node's status, or removes both
     * status files if the current node is not connected to the cluster.
     * Master is written only if the node is healthy and primary, otherwise backup is written.
     *
     * @param isConnectedToCluster Whether the current node is a member of the cluster.
     * @param isHealthy Whether the monitored application is available in its current state.
     * @param isPrimary Whether the current node is the primary cluster node.
     */
    void writeStatusFile(boolean isConnectedToCluster, boolean isHealthy, boolean isPrimary);
}
