/*
 * Drives the status file service through a series of flag combinations and, after each write,
 * checks which file names the temporary directory holds. A state change replaces the previous file
 * instead of adding to it.
 */
package de.solnotor.clustermanager.cluster.statusfile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatusFileServiceTest {

    @TempDir
    Path directory;

    /**
     * Only file names are compared, as a set, so listing order does not matter. Try-with-resources
     * closes the directory stream.
     */
    private Set<String> files() throws Exception {
        try (Stream<Path> list = Files.list(directory)) {
            return list.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        }
    }

    @Test
    void filesFollowPrimaryBackupAndFailStates() throws Exception {
        StatusFileService service = new DefaultStatusFileService(DefaultStatusFileWriter.create(directory.toString()));

        // With all three flags true, the directory holds only the master file, and its content is
        // "1".
        service.writeStatusFile(true, true, true);
        assertEquals(Set.of("master.Default.active"), files());
        assertEquals("1", Files.readString(directory.resolve("master.Default.active")));

        // A false second flag gives the backup name, and the master file from the previous step is
        // gone.
        service.writeStatusFile(true, false, true);
        assertEquals(Set.of("backup.Default.active"), files());

        service.writeStatusFile(true, true, true);
        // A false third flag also gives the backup name, even right after a master write.
        service.writeStatusFile(true, true, false);
        assertEquals(Set.of("backup.Default.active"), files());

        // A false first flag leaves no status file at all.
        service.writeStatusFile(false, true, true);
        assertEquals(Set.of(), files());
    }

    @Test
    void pathWithTrailingSeparatorIsUsedAsIs() throws Exception {
        // The directory path ends with a separator, and the file still lands directly in the
        // directory.
        new DefaultStatusFileService(DefaultStatusFileWriter.create(directory + File.separator))
                .writeStatusFile(true, true, false);
        assertEquals(Set.of("backup.Default.active"), files());
    }
}
