/*
 * Writes a footnote as WordprocessingML: one w:footnote holding a single w:p, whose runs print
 * themselves in order through the shared encoder.
 */
package com.obdelio.fo.converter.wml;

import java.io.PrintWriter;

/**
 * A footnote: one paragraph made of runs.
 */
public class Footnote {
    public Text[] runs;

    public Footnote(Text... runs) {
        this.runs = runs;
    }

    public void print(PrintWriter out, Wml.Encoder enc)
            throws Exception {
        out.println("<w:footnote>");
        out.println("<w:p>");
        for (Text run : runs) {
            run.print(out, enc);
        }
        out.println("</w:p>");
        out.println("</w:footnote>");
    }
}
