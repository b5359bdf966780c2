/*
 * Groups table rows into one section that can be marked as a header, together with borders and a
 * background read from the context's property values. Rows are appended through add, which flags
 * each row as a header row when the group is a header. Printing writes each row in insertion
 * order.
 */
package com.obdelio.fo.converter.wml;

import com.obdelio.fo.converter.Context;
import com.obdelio.fo.properties.Color;
import com.obdelio.fo.properties.Value;

import java.io.PrintWriter;
import java.util.Vector;

public class TableGroup {
    public Borders borders;

    public Color background;

    public boolean isHeader;
    /**
     * Holds TableRow objects only; get and print cast each element, so anything else stored here
     * fails there with a ClassCastException.
     */
    public Vector rows;

    public TableGroup() {
        this(false);
    }

    public TableGroup(boolean isHeader) {
        this.rows = new Vector();
        this.isHeader = isHeader;
    }

    public TableGroup(Context context) {
        this(false, context);
    }

    public TableGroup(boolean isHeader, Context context) {
        this(isHeader);
        // Runs after the delegated constructor, so rows and isHeader are set before borders and
        // background are read.
        initialize(context);
    }

    /**
     * Borders are always rebuilt from the property values, but background is only assigned when
     * entry 8 holds a color, so it otherwise keeps its previous value.
     */
    public void initialize(Context context) {
        // Assumes the property array has at least nine entries, since entry 8 is read below.
        Value[] values = context.properties.values;
        this.borders = new Borders(values);

        // background color property
        Value v = values[8];
        if (v.type == Value.TYPE_COLOR) {
            this.background = v.color();
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    public void add(TableRow row) {
        rows.add(row);
        // The flag is applied only at insertion, so changing isHeader later leaves rows already
        // added unchanged.
        if (isHeader) {
            row.isHeaderRow = true;
        }
    }

    public int size() {
        return rows.size();
    }

    public TableRow get(int i) {
        return (TableRow) rows.get(i);
    }

    ///////////////////////////////////////////////////////////////////////////

    public void print(PrintWriter out, Wml.Encoder enc)
            throws Exception {
        for (int i = 0, n = rows.size(); i < n; ++i) {
            ((TableRow) rows.get(i)).print(out, enc);
        }
    }
}
