/*
 * Writes an empty w:tr row; a header row gets w:tblHeader, which marks it to repeat at the top of
 * each page.
 */
package com.obdelio.fo.converter.wml;

import java.io.PrintWriter;

public class TableRow {
    public boolean isHeaderRow;

    public void print(PrintWriter out, Wml.Encoder enc)
            throws Exception {
        out.println("<w:tr>");
        if (isHeaderRow) {
            out.println("<w:trPr><w:tblHeader/></w:trPr>");
        }
        out.println("</w:tr>");
    }
}
