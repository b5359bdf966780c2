/*
 * Models one WML text run: a string with optional run properties and an optional footnote. Callers
 * can trim leading or trailing spaces, which is skipped when the properties ask to preserve space.
 * Printing emits a w:r element holding the properties, then the footnote, then the escaped text.
 * Width estimates use the font's measured extents when properties supply a font, and otherwise a
 * per-character estimate derived from the font size.
 */
package com.obdelio.fo.converter.wml;

import com.obdelio.fo.converter.fonts.Font;

import java.io.PrintWriter;
import java.util.StringTokenizer;

public final class Text {
    public String text;
    public RunProperties properties;
    public Footnote footnote;

    public Text() {
        this("");
    }

    public Text(String text) {
        this(text, null);
    }

    public Text(String text, RunProperties properties) {
        this.text = text;
        this.properties = properties;
    }

    ///////////////////////////////////////////////////////////////////////////

    public boolean isVoid() {
        // Empty text that carries a footnote is not void, because the footnote still prints.
        return text.length() == 0 && footnote == null;
    }

    public boolean isSpace() {
        // Only the plain space character counts, so tabs or newlines make this false, while an
        // empty string gives true.
        for (int i = 0, n = text.length(); i < n; ++i) {
            char x = text.charAt(i);
            if (x != ' ') {
                return false;
            }
        }

        return true;
    }

    public boolean preserveSpace() {
        if (properties == null) {
            return false;
        } else {
            return properties.preserveSpace;
        }
    }

    public void trimLeft() {
        int n = text.length();
        if (n == 0 || !(text.charAt(0) == ' ') || preserveSpace()) {
            return;
        }

        // For "  ab" the scan stops at index 2 on 'a' and keeps "ab"; text made only of spaces
        // becomes empty.
        for (int i = 1; i < n; ++i) {
            char x = text.charAt(i);
            if (x != ' ') {
                text = text.substring(i);
                return;
            }
        }

        text = "";
    }

    public void trimRight() {
        int n = text.length();
        if (n == 0
                || !(text.charAt(n - 1) == ' ')
                || preserveSpace()) {
            return;
        }

        // For "ab  " (n = 4) index 2 is a space and index 1 is 'b', so substring(0, 2) keeps "ab".
        for (int i = n - 2; i >= 0; --i) {
            char x = text.charAt(i);
            if (x != ' ') {
                text = text.substring(0, i + 1);
                return;
            }
        }

        text = "";
    }

    ///////////////////////////////////////////////////////////////////////////

    public void print(PrintWriter out)
            throws Exception {
        print(out, null);
    }

    public void print(PrintWriter out, Wml.Encoder enc)
            throws Exception {
        out.println("<w:r>");

        if (properties != null) {
            properties.print(out);
        }

        if(footnote != null){
            footnote.print(out, enc);
        }

        // The encoder is null when the one-argument print is used, and the text is escaped either
        // way.
        out.println("<w:t>" + Wml.escape(text, enc) + "</w:t>");
        out.println("</w:r>");
    }

    ///////////////////////////////////////////////////////////////////////////

    /*
     * Approximated.
     */
    public int textWidth() {
        int width;
        Font font = null;

        if (properties != null) {
            font = properties.font();
        }

        if (font != null) {
            // Measures the whole string, spaces included.
            width = font.textExtents(text).width;
        } else {
            width = text.length() * charWidth();
        }

        return width;
    }

    public int wordWidth() {
        int width = 0;

        Font font = null;
        // Splits on whitespace, and the result is the widest single word, so empty or all-space
        // text gives 0.
        StringTokenizer st = new StringTokenizer(text);
        if (properties != null) {
            font = properties.font();
        }

        if (font != null) {
            while (st.hasMoreTokens()) {
                int w = font.textExtents(st.nextToken()).width;
                if (w > width) {
                    width = w;
                }
            }
        } else {
            while (st.hasMoreTokens()) {
                int w = st.nextToken().length();
                if (w > width) {
                    width = w;
                }
            }

            // Scales the longest word's character count once, after the loop.
            width *= charWidth();
        }

        return width;
    }

    // Estimated width of a single character, derived from the font size.
    private int charWidth() {
        // Defaults to 24 without properties: 3 * 24 / 4 = 18, giving 180. Integer division
        // truncates, so a size of 10 gives 30 / 4 = 7 and thus 70.
        int fontSize = 24;
        if (properties != null) {
            fontSize = properties.fontSize;
        }

        return 10 * (3 * fontSize / 4);
    }
}
