/*
 * Checks how Configuration reads its settings from Properties under a key prefix, and how it
 * writes them back. A blank or unparsable value falls back to a default, and the FO processor
 * setting decides which output type, encoding and command survive loading. Each case builds its
 * Properties with the properties helper and then reads the result back through the getters.
 */
package com.obdelio.xslutility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ConfigurationTest {

    /**
     * Takes keys and values in alternating order and puts "c." in front of each key, matching the
     * prefix passed to load. An odd number of arguments runs off the end of the array.
     */
    private static Properties properties(String... keyValues) {
        Properties state = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            state.setProperty("c." + keyValues[i], keyValues[i + 1]);
        }
        return state;
    }

    @Test
    void missingValuesTakeDefaults() {
        // A name of only spaces counts as missing, and "x" is not a number, so the parameter count
        // falls back to zero.
        Configuration conf = Configuration.load(properties("name", "  ", "parameterCount", "x"), "c.");

        assertEquals("???", conf.getName());
        assertEquals(new File("???"), conf.getStyleSheet());
        assertEquals(0, conf.getParameters().length);
        assertEquals(Configuration.NONE, conf.getFOProcessor());
        assertNull(conf.getOutputType());
        assertEquals("html", conf.getOutputFileExtension());
    }

    @Test
    void processorSettingsAreMadeConsistent() {
        // With XFC, the padded " XFC " still matches after trimming. The output type "doc" becomes
        // "rtf", KOI8-R becomes Cp1252, the FO command is dropped, and the file extension follows
        // the output type.
        Configuration xfc = Configuration.load(properties("foProcessor", " XFC ", "outputType", "doc",
                "outputEncoding", "KOI8-R", "foCommand", "fo2x"), "c.");
        assertEquals(Configuration.XFC, xfc.getFOProcessor());
        assertEquals("rtf", xfc.getOutputType());
        assertEquals("Cp1252", xfc.getOutputEncoding());
        assertNull(xfc.getFOCommand());
        assertEquals("rtf", xfc.getOutputFileExtension());

        // For XFC with the "wml" output type, the configured encoding is kept rather than replaced
        // by Cp1252.
        Configuration wml = Configuration.load(properties("foProcessor", "XFC", "outputType", "wml",
                "outputEncoding", "UTF-16"), "c.");
        assertEquals("UTF-16", wml.getOutputEncoding());

        // FOP keeps "ps" but drops the encoding, and an empty output file extension is kept as
        // given instead of getting the default.
        Configuration fop = Configuration.load(properties("foProcessor", "FOP", "outputType", "ps",
                "outputEncoding", "UTF-8", "outputFileExtension", ""), "c.");
        assertEquals("ps", fop.getOutputType());
        assertNull(fop.getOutputEncoding());
        assertEquals("", fop.getOutputFileExtension());

        // An unrecognised processor name maps to NONE, and the output type is cleared even though
        // "pdf" was given.
        Configuration other = Configuration.load(properties("foProcessor", "other", "outputType", "pdf"), "c.");
        assertEquals(Configuration.NONE, other.getFOProcessor());
        assertNull(other.getOutputType());

        Configuration unknown = Configuration.load(properties("foProcessor", "Word"), "c.");
        assertEquals(Configuration.NONE, unknown.getFOProcessor());
    }

    @Test
    void storeAndLoadKeepParametersAndSettings() {
        Configuration conf = new Configuration("Report", new File("/styles/report.xsl"),
                new String[] {"author", "Alice", "draft", ""}, Configuration.OTHER, null, null,
                "fo2pdf %i %o", "pdf", "xdg-open %o");
        Properties state = new Properties();
        conf.store(state, "c.");
        // Raises the stored count from 2 to 3 and adds a third parameter with a blank name, which
        // load must skip. The "draft" parameter with an empty value must still come back.
        state.setProperty("c.parameterCount", "3");
        state.setProperty("c.parameter2.name", " ");
        state.setProperty("c.parameter2.value", "skipped");

        Configuration loaded = Configuration.load(state, "c.");

        assertEquals("Report", loaded.getName());
        assertEquals(new File("/styles/report.xsl"), loaded.getStyleSheet());
        assertArrayEquals(new String[] {"author", "Alice", "draft", ""}, loaded.getParameters());
        assertEquals(Configuration.OTHER, loaded.getFOProcessor());
        assertEquals("fo2pdf %i %o", loaded.getFOCommand());
        assertEquals("pdf", loaded.getOutputFileExtension());
        assertEquals("xdg-open %o", loaded.getPreviewCommand());
    }
}
