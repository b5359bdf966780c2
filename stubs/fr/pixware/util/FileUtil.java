/*
 * Replacement for the file utilities of fr.pixware.util, a utility package that no package
 * registry serves: only the member that the XSL utility calls.
 */
package fr.pixware.util;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Returns the extension of the file name at the end of path, without the dot, or null when the
     * name has none.
     */
    public static String fileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1);
    }
}
