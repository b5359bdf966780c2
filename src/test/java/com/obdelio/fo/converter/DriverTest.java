/*
 * Checks Driver's static entry points: the encodings offered per output type, and a full FO-to-WML
 * conversion whose text runs are read back from the written file.
 */
package com.obdelio.fo.converter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DriverTest {

    @TempDir
    Path directory;

    @Test
    void listsEncodingsPerOutputType() {
        // RTF offers nine encodings with Cp1252 first, and WML offers UTF-8 and UTF-16. An output
        // type with no list, such as pdf, raises IllegalArgumentException.
        String[] rtf = Driver.listEncodings("rtf");
        assertEquals("Cp1252", rtf[0]);
        assertEquals(9, rtf.length);
        assertArrayEquals(new String[] {"UTF-8", "UTF-16"}, Driver.listEncodings("wml"));
        assertThrows(IllegalArgumentException.class, () -> Driver.listEncodings("pdf"));
    }

    @Test
    void eachBlockBecomesOneParagraphInDocumentOrder() throws Exception {
        // Nested, whitespace-only and CDATA blocks test how block content is split into paragraphs
        // and escaped.
        Path fo = Files.writeString(directory.resolve("in.fo"), """
                <fo:root xmlns:fo="http://www.w3.org/1999/XSL/Format"><fo:page-sequence><fo:flow>
                  <fo:block>Outer <fo:inline>start</fo:inline>
                    <fo:block>Inner</fo:block>
                  end</fo:block>
                  <fo:block>  </fo:block>
                  <fo:block>Last\u00a0<![CDATA[a<b]]></fo:block>
                </fo:flow></fo:page-sequence></fo:root>
                """);
        Path out = directory.resolve("out.wml");

        Driver.convert(fo.toFile(), out.toFile(), "wml", "UTF-8");

        // Only lines that start with a text run are kept, so the markup around them does not
        // affect the comparison.
        List<String> runs = Files.readAllLines(out, StandardCharsets.UTF_8).stream()
                .filter(line -> line.startsWith("<w:t>")).toList();
        // The outer block's text joins into one run, "Outer start end", before the nested block's
        // run. The blank block yields no run, the no-break space survives, and the CDATA '<' is
        // escaped.
        assertEquals(List.of("<w:t>Outer start end</w:t>", "<w:t>Inner</w:t>", "<w:t>Last\u00a0a&lt;b</w:t>"), runs);
    }
}
