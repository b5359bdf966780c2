package de.solnotor.clustermanager.cluster.statusfile;

/**
 * States map to file presence: master only, backup only, or neither for FAIL.
 */
public interface StatusFileWriter {

    /**
     * Sets the current node's IP failover state to MASTER, i.e. creates a file called master.Default.active.
     */
    void setPrimary();

    /**
     * Sets the current node's IP failover state to BACKUP, i.e. creates a file called backup.Default.active.
     */
    void setBackup();

    /**
     * Sets the current node's IP failover state to FAIL, i.e. removes the master and backup status files.
     */
    void setFail();
}
