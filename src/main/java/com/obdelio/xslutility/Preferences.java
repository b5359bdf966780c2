package com.obdelio.xslutility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 *  The preferences of the XSL utility, kept as a properties file in the
 *  user's home folder: {@value #FILE_NAME}.
 */
public final class Preferences
{
    public static final String FILE_NAME = ".xslutility.properties";

    /**
     *  The XML catalogs (URLs or paths), or null when none are set.
     */
    public String catalogs;

    /**
     *  Loads the preferences; no file, or a file that can't be read,
     *  gives the defaults.
     */
    public static Preferences load()
    {
        Preferences prefs = new Preferences();
        File file = new File(System.getProperty("user.home"), FILE_NAME);
        if (file.isFile()) {
            Properties state = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                state.load(in);
                prefs.catalogs = state.getProperty("catalogs");
            } catch (IOException e) {
                System.err.println("*** cannot read '" + file + "': " + e);
            }
        }
        return prefs;
    }
}
