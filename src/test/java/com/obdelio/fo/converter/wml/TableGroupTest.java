/*
 * Tests how TableGroup reads its background and borders from a Context built over a Value array
 * sized like Property.list. It also tests how header and body groups mark and print their rows.
 * The values helper fills only two slots. The tests then read back group.background,
 * group.borders.top and the WML printed for each row.
 */
package com.obdelio.fo.converter.wml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdelio.fo.converter.Context;
import com.obdelio.fo.properties.Color;
import com.obdelio.fo.properties.Property;
import com.obdelio.fo.properties.Value;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class TableGroupTest {

    /**
     * Only slots 8 and 67 are filled; every other slot stays null.
     */
    private static Value[] values(Value background) {
        Value[] values = new Value[Property.list.length];
        values[8] = background;
        values[67] = new Value(Value.TYPE_KEYWORD, 203);
        return values;
    }

    @Test
    void takesBordersAndColorBackgroundFromTheContext() {
        Value[] values = values(new Value(Value.TYPE_COLOR, new Color(1, 2, 3)));

        TableGroup group = new TableGroup(new Context(values));

        // The color placed in slot 8 becomes the background, and the very Value object in slot 67
        // becomes the top border.
        assertEquals(new Color(1, 2, 3), group.background);
        assertSame(values[67], group.borders.top);
        assertFalse(group.isHeader);
    }

    @Test
    void backgroundIsSetOnlyByAColorValue() {
        // A keyword in slot 8 leaves the background null.
        TableGroup group = new TableGroup(new Context(values(Value.KEYWORD_AUTO)));
        assertNull(group.background);

        group.background = new Color(9, 9, 9);
        // Initializing again with a keyword does not clear a background that is already set.
        group.initialize(new Context(values(new Value(Value.TYPE_KEYWORD, 118))));
        assertEquals(new Color(9, 9, 9), group.background);
    }

    @Test
    void headerGroupMarksRowsAndPrintsThemInOrder() throws Exception {
        // The true argument makes a header group, and every row added to it gets isHeaderRow set.
        TableGroup header = new TableGroup(true, new Context(values(Value.KEYWORD_AUTO)));
        TableRow first = new TableRow();
        header.add(first);
        header.add(new TableRow());
        TableGroup body = new TableGroup();
        TableRow plain = new TableRow();
        body.add(plain);

        assertTrue(first.isHeaderRow);
        assertFalse(plain.isHeaderRow);
        assertEquals(2, header.size());
        assertSame(first, header.get(0));

        StringWriter buffer = new StringWriter();
        try (PrintWriter out = new PrintWriter(buffer)) {
            // Rows without cells print even with a null encoder.
            header.print(out, null);
            body.print(out, null);
        }
        String nl = System.lineSeparator();
        // Each header row prints a tblHeader properties line between its row tags, while the body
        // row prints only its opening and closing tags.
        String headerRow = "<w:tr>" + nl + "<w:trPr><w:tblHeader/></w:trPr>" + nl + "</w:tr>" + nl;
        assertEquals(headerRow + headerRow + "<w:tr>" + nl + "</w:tr>" + nl, buffer.toString());
    }
}
