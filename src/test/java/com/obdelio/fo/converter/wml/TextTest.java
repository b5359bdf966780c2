/*
 * Tests Text, a WML text run: the markup it prints under different Wml.Encoder charsets, its
 * space-trimming rules, and the widths it reports from a font size or a font family. The print
 * helper writes through a PrintWriter and turns platform line separators into "\n". That keeps the
 * expected strings the same on every platform.
 */
package com.obdelio.fo.converter.wml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class TextTest {

    private static String print(Text text, Wml.Encoder enc) throws Exception {
        StringWriter buffer = new StringWriter();
        try (PrintWriter out = new PrintWriter(buffer)) {
            text.print(out, enc);
        }
        return buffer.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    void printsRunWithPropertiesFootnoteAndEscapedText() throws Exception {
        RunProperties properties = new RunProperties();
        properties.fontSize = 20;
        Text text = new Text("a<b & \"c\" \u0151", properties);
        text.footnote = new Footnote(new Text("note"));

        // The run properties come first, then the footnote with its own paragraph, then the
        // escaped text. Under ISO-8859-1 the character U+0151 cannot be written, so it becomes the
        // numeric reference &#337; (0x151 = 337).
        assertEquals("<w:r>\n<w:rPr>\n<w:sz w:val=\"20\"/>\n</w:rPr>\n"
                + "<w:footnote>\n<w:p>\n<w:r>\n<w:t>note</w:t>\n</w:r>\n</w:p>\n</w:footnote>\n"
                + "<w:t>a&lt;b &amp; &quot;c&quot; &#337;</w:t>\n</w:r>\n",
                print(text, new Wml.Encoder("ISO-8859-1")));
        // Under UTF-8 the same character is written as is, while the quotes are still escaped.
        assertTrue(print(text, new Wml.Encoder("UTF-8")).contains("&quot;c&quot; \u0151</w:t>"));
    }

    @Test
    void trimsOnlySpacesUnlessPreserved() {
        Text text = new Text("  a b \t ");
        // Only spaces are trimmed: after trimRight removes the final space, the tab before it
        // remains.
        text.trimLeft();
        assertEquals("a b \t ", text.text);
        text.trimRight();
        assertEquals("a b \t", text.text);

        Text blank = new Text("   ");
        // isSpace holds for text made only of spaces but not for a tab, and trimming all-space
        // text to "" makes it void.
        assertTrue(blank.isSpace());
        blank.trimRight();
        assertEquals("", blank.text);
        assertTrue(blank.isVoid());
        assertFalse(new Text("\t").isSpace());

        RunProperties preserve = new RunProperties();
        preserve.preserveSpace = true;
        // With preserveSpace set, neither trim changes the text.
        Text kept = new Text(" x ", preserve);
        kept.trimLeft();
        kept.trimRight();
        assertEquals(" x ", kept.text);
    }

    @Test
    void widthsComeFromFontSizeOrFont() {
        Text text = new Text("ab abcd");
        // With no font family, width is 180 per character at the default size: "ab abcd" gives
        // 7·180, and wordWidth gives 4·180 for its longer word "abcd".
        assertEquals(7 * 180, text.textWidth());
        assertEquals(4 * 180, text.wordWidth());

        RunProperties small = new RunProperties();
        small.fontSize = 16;
        // Font size 16 gives 120 per character, so "abc" measures 360.
        assertEquals(3 * 120, new Text("abc", small).textWidth());

        RunProperties serif = new RunProperties();
        serif.fontFamily = "Serif";
        Text measured = new Text("ab abcd", serif);
        // With a font family, both widths come from the font's textExtents, so the expected values
        // are measured with the same font.
        int word = serif.font().textExtents("abcd").width;
        assertTrue(word > 0);
        assertEquals(word, measured.wordWidth());
        assertEquals(serif.font().textExtents("ab abcd").width, measured.textWidth());
        assertTrue(measured.textWidth() > word);
    }
}
