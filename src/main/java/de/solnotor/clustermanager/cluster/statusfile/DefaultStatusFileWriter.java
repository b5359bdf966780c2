package de.solnotor.clustermanager.cluster.statusfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes status files for IP failover.
 */
final class DefaultStatusFileWriter implements StatusFileWriter {

    private final String statusFilePath;

    private final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    static DefaultStatusFileWriter create(String filePath) {

        // Ensures file names join as children of the directory; for example, "/status" becomes
        // "/status/backup.Default.active" on Unix.
        final String effectiveFilePath = filePath.endsWith(File.separator) ? filePath : filePath + File.separator;
        return new DefaultStatusFileWriter(effectiveFilePath);
    }

    private DefaultStatusFileWriter(final String statusFilePath) {

        this.statusFilePath = statusFilePath;
    }

    /**
     * Sets the current node's IP failover state to MASTER, i.e. removes backup.Default.active and creates a file called master.Default.active in the configured status file directory.
     */
    @Override
    public void setPrimary() {

        // The old file is removed before the new one is written, so both files never exist
        // together.
        deleteFile(backupFile());

        try {
            createFile(masterFile());
        } catch (FileNotFoundException e) {
            logger.error("Could not write status file (master) !", e);
        }
    }

    /**
     * Sets the current node's IP failover state to BACKUP, i.e. removes master.Default.active and creates a file called backup.Default.active in the configured status file directory.
     */
    @Override
    public void setBackup() {

        // Same order as setPrimary: remove master first, then write backup.
        deleteFile(masterFile());
        try {
            createFile(backupFile());
        } catch (FileNotFoundException e) {
            logger.error("Could not write status file (backup)!", e);
        }
    }

    /**
     * Sets the current node's IP failover state to FAIL, i.e. removes both master.Default.active and backup.Default.active from the configured status file directory.
     */
    @Override
    public void setFail() {

        deleteFile(masterFile());
        deleteFile(backupFile());
    }

    private void createFile(final File file) throws FileNotFoundException {

        // PrintWriter on a File truncates an existing file, so it always holds just "1".
        try (final PrintWriter writer = new PrintWriter(file))
        {
            writer.append("1");
        }
    }

    private void deleteFile(final File file) {

        try
        {
            // A missing file is not an error; other failures are logged, and setFail still tries
            // the second file.
            Files.deleteIfExists(file.toPath());
        } catch (IOException ioe) {
            logger.error("Could not delete file.", ioe);
        }
    }

    private File backupFile() {

        final String backupFileName = "backup.Default.active";
        return new File(statusFilePath + backupFileName);
    }

    private File masterFile() {

        final String primaryFileName = "master.Default.active";
        return new File(statusFilePath + primaryFileName);
    }
}
