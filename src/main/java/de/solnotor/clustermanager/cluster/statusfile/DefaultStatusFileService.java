/*
 * Maps the three node flags to a single writer action. Not connected clears both status files
 * whatever the other flags are. Otherwise master is written only when healthy and primary.
 */
package de.solnotor.clustermanager.cluster.statusfile;

class DefaultStatusFileService implements StatusFileService {

    private final StatusFileWriter statusFileWriter;

    DefaultStatusFileService(StatusFileWriter statusFileWriter) {

        this.statusFileWriter = statusFileWriter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeStatusFile(final boolean isConnectedToCluster, final boolean isHealthy, final boolean isPrimary) {

        if (! isConnectedToCluster) {
            statusFileWriter.setFail();
            return;
        }

        // Example: connected and primary but unhealthy (true, false, true) writes backup.
        if (isHealthy && isPrimary) {
            statusFileWriter.setPrimary();
        } else {
            statusFileWriter.setBackup();
        }
    }
}
