/*
 * Splits a margin value on whitespace and fills a four-element list Value in top, right, bottom,
 * left order. One token sets every edge, two set top/bottom and right/left, three set top,
 * right/left and bottom, and four set each edge. width accepts a length, a percentage or keyword
 * index 10, and a rejected token makes the whole result null.
 */
package com.obdelio.fo.properties.shorthand;

import com.obdelio.fo.properties.Keyword;
import com.obdelio.fo.properties.Property;
import com.obdelio.fo.properties.Value;

import java.util.StringTokenizer;

public class Margin extends Shorthand {
    public Margin(int id, String name, int flags,
                  boolean inherited, byte[] kinds, int[] keywords,
                  Value initialValue) {
        super(id, name, flags, inherited, kinds, keywords, initialValue);

        // Indexes in Property.list of the top, right, bottom and left
        // component properties.
        this.simpleProperties = new int[] {
            176, 175,
            173, 174
        };
    }

    protected Value list(String propertyValue) {
        Value[] list = new Value[4];

        StringTokenizer tokenizer = new StringTokenizer(propertyValue);

        // But consume no tokens yet!

        // Step 1.

        for (int i = 0; i < list.length; ++i) {
            int index = this.simpleProperties[i];
            list[i] = Property.list[index].initialValue;
        }

        // Step 2.

        if (!tokenizer.hasMoreTokens()) {
            // Simply not valid!
            return null;
        }

        String s = tokenizer.nextToken();
        list[TOP] = this.width(s);
        if (list[TOP] == null) {
            return null;
        }
        // For example, "1pt 2pt" leaves top and bottom at 1pt, and the next branch sets right and
        // left to 2pt.
        list[RIGHT] = list[TOP];
        list[BOTTOM] = list[TOP];
        list[LEFT] = list[TOP];

        if (tokenizer.hasMoreTokens()) {
            s = tokenizer.nextToken();
            list[RIGHT] = this.width(s);
            if (list[RIGHT] == null) {
                return null;
            }
            list[LEFT] = list[RIGHT];

            if (tokenizer.hasMoreTokens()) {
                s = tokenizer.nextToken();
                list[BOTTOM] = this.width(s);
                if (list[BOTTOM] == null) {
                    return null;
                }

                // Tokens after the fourth are never consumed.
                if (tokenizer.hasMoreTokens()) {
                    s = tokenizer.nextToken();
                    list[LEFT] = this.width(s);
                    if (list[LEFT] == null) {
                        return null;
                    }
                }
            }
        }

        return new Value(Value.TYPE_LIST, list);
    }

    private Value width(String s) {
        Value value;

        int index = Keyword.index(s);
        // Non-keywords are tried as a length first and only then as a percentage, so text both
        // helpers would accept becomes a length.
        if (index < 0) {
            value = length(s);
            if (value == null) {
                value = percentage(s);
            }
        } else if (index == 10) {
            value = Value.KEYWORD_AUTO;
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Positions in the list array and in simpleProperties; the constructor's index array must
     * follow the same top, right, bottom, left order.
     */
    private static final int TOP    = 0;
    private static final int RIGHT  = 1;
    private static final int BOTTOM = 2;
    private static final int LEFT   = 3;
}
