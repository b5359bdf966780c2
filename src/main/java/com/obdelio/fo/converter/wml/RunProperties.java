/*
 * Holds run formatting and writes it as a w:rPr element. The one family goes to all three rFonts
 * attributes, escaped without an encoder. fontSize is in half-points, so the default 24 gives a
 * 12-point Font from font().
 */
package com.obdelio.fo.converter.wml;

import com.obdelio.fo.converter.fonts.Font;

import java.io.PrintWriter;

public class RunProperties {
    public boolean preserveSpace;
    /** In half-points. */
    public int fontSize = 24;
    /** Null when no font family is set. */
    public String fontFamily;

    public Font font() {
        return fontFamily == null ? null : new Font(fontFamily, fontSize / 2.0);
    }

    public void print(PrintWriter out) {
        out.println("<w:rPr>");
        if (fontFamily != null) {
            String family = Wml.escape(fontFamily, null);
            out.println("<w:rFonts w:ascii=\"" + family + "\" w:h-ansi=\"" + family
                    + "\" w:cs=\"" + family + "\"/>");
        }
        out.println("<w:sz w:val=\"" + fontSize + "\"/>");
        out.println("</w:rPr>");
    }
}
