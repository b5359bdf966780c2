/*
 * Tests how the border-width, margin, padding and border-spacing shorthands split a string into a
 * list Value. The helpers build the expected items: pt lengths, percentages and lists. The
 * four-side shorthands expand one to four tokens in top, right, bottom, left order, and
 * border-spacing yields two values. Any token a shorthand does not accept makes list return null.
 */
package com.obdelio.fo.properties.shorthand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.obdelio.fo.properties.Value;

import org.junit.jupiter.api.Test;

class ShorthandTest {

    private static final Value MEDIUM = new Value(Value.TYPE_KEYWORD, 118);
    private static final Value THIN = new Value(Value.TYPE_KEYWORD, 203);
    private static final Value THICK = new Value(Value.TYPE_KEYWORD, 202);

    private static Value pt(double n) {
        return new Value(Value.TYPE_LENGTH, n, "pt");
    }

    private static Value percent(double n) {
        return new Value(Value.TYPE_PERCENTAGE, n, null);
    }

    private static Value list(Value... items) {
        return new Value(Value.TYPE_LIST, items);
    }

    /**
     * Each shorthand is built with its property number and name, and the remaining arguments are
     * left as 0, false and null.
     */
    private static final BorderWidth BORDER_WIDTH = new BorderWidth(40, "border-width", 0, false, null, null, null);
    private static final Margin MARGIN = new Margin(172, "margin", 0, false, null, null, null);
    private static final Padding PADDING = new Padding(198, "padding", 0, false, null, null, null);
    private static final BorderSpacing BORDER_SPACING =
            new BorderSpacing(53, "border-spacing", 0, false, null, null, null);

    @Test
    void oneToFourTokensFillTopRightBottomLeft() {
        for (Shorthand shorthand : new Shorthand[] {BORDER_WIDTH, MARGIN, PADDING}) {
            // One token fills all four sides. Two tokens give top/bottom and right/left. Three
            // tokens give top, right/left and bottom.
            assertEquals(list(pt(1), pt(1), pt(1), pt(1)), shorthand.list("1pt"), shorthand.name);
            assertEquals(list(pt(1), pt(2), pt(1), pt(2)), shorthand.list("1pt 2pt"), shorthand.name);
            assertEquals(list(pt(1), pt(2), pt(3), pt(2)), shorthand.list("1pt 2pt 3pt"), shorthand.name);
            // Runs of spaces and tabs between or around tokens are ignored.
            assertEquals(list(pt(1), pt(2), pt(3), pt(4)), shorthand.list(" 1pt  2pt 3pt\t4pt "), shorthand.name);
            // Empty or blank input, an unknown word and a unitless 4 all give null, though a
            // unitless 0 is accepted, as the margin case below shows.
            assertNull(shorthand.list(""), shorthand.name);
            assertNull(shorthand.list("   "), shorthand.name);
            assertNull(shorthand.list("1pt 2pt bad"), shorthand.name);
            assertNull(shorthand.list("1pt 2pt 3pt 4"), shorthand.name);
        }
        // Signs, leading-dot fractions and the cm, px and in units are kept as written, and 0
        // becomes a length with a null unit.
        assertEquals(list(new Value(Value.TYPE_LENGTH, -1.5, "cm"), new Value(Value.TYPE_LENGTH, 0, null),
                new Value(Value.TYPE_LENGTH, 2, "px"), new Value(Value.TYPE_LENGTH, .5, "in")),
                MARGIN.list("-1.5cm 0 2px .5in"));
    }

    @Test
    void eachShorthandAllowsItsOwnKeywordsAndPercentages() {
        // Border width takes the keywords THIN, MEDIUM and THICK and lengths, but refuses auto and
        // percentages.
        assertEquals(list(THIN, MEDIUM, THICK, pt(2)), BORDER_WIDTH.list("thin medium thick 2pt"));
        assertNull(BORDER_WIDTH.list("auto"));
        assertNull(BORDER_WIDTH.list("10%"));

        // Margin accepts auto and percentages but not width keywords. Padding accepts percentages
        // but not auto.
        assertEquals(list(Value.KEYWORD_AUTO, percent(5), Value.KEYWORD_AUTO, percent(5)), MARGIN.list("auto 5%"));
        assertNull(MARGIN.list("thin"));

        assertEquals(list(percent(10), pt(2), percent(10), pt(2)), PADDING.list("10% 2pt"));
        assertNull(PADDING.list("auto"));
    }

    @Test
    void borderSpacingTakesOneOrTwoLengths() {
        // One length fills both values, and two lengths are kept in order. Blank input,
        // percentages and keywords give null.
        assertEquals(list(pt(2), pt(2)), BORDER_SPACING.list("2pt"));
        assertEquals(list(pt(2), pt(4)), BORDER_SPACING.list("2pt 4pt"));
        assertNull(BORDER_SPACING.list(""));
        assertNull(BORDER_SPACING.list("50%"));
        assertNull(BORDER_SPACING.list("2pt thin"));
    }
}
