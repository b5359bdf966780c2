/*
 * Splits a value on whitespace into one to four tokens and builds a four-element list Value in
 * top, right, bottom, left order. Missing edges are copied from the first token or from the
 * opposite edge. Each token passes through width, which accepts a length or one of three keyword
 * indexes. The first rejected token makes list return null.
 */
package com.obdelio.fo.properties.shorthand;

import com.obdelio.fo.properties.Keyword;
import com.obdelio.fo.properties.Property;
import com.obdelio.fo.properties.Value;

import java.util.StringTokenizer;

public class BorderWidth extends Shorthand {
    public BorderWidth(int id, String name, int flags,
                       boolean inherited, byte[] kinds, int[] keywords,
                       Value initialValue) {
        super(id, name, flags, inherited, kinds, keywords, initialValue);

        // Indexes in Property.list of the top, right, bottom and left
        // component properties.
        this.simpleProperties = new int[] {
            67, 52,
            36, 48
        };
    }

    protected Value list(String propertyValue) {
        Value[] list = new Value[4];

        // The default tokenizer splits on spaces, tabs, newlines, carriage returns and form feeds,
        // so a blank value yields no tokens and list returns null.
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
        // The first token fills all four edges, and later tokens overwrite them in order. For
        // example, "1pt 2pt 3pt" yields top 1pt, right 2pt, bottom 3pt and left 2pt.
        list[TOP] = this.width(s);
        if (list[TOP] == null) {
            return null;
        }
        list[RIGHT] = list[TOP];
        list[BOTTOM] = list[TOP];
        list[LEFT] = list[TOP];

        if (tokenizer.hasMoreTokens()) {
            s = tokenizer.nextToken();
            list[RIGHT] = this.width(s);
            if (list[RIGHT] == null) {
                return null;
            }
            // Left mirrors right until a fourth token replaces it, and bottom keeps the first
            // token until a third arrives.
            list[LEFT] = list[RIGHT];

            if (tokenizer.hasMoreTokens()) {
                s = tokenizer.nextToken();
                list[BOTTOM] = this.width(s);
                if (list[BOTTOM] == null) {
                    return null;
                }

                // Tokens after the fourth are not read.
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
        // A negative index means s is not a known keyword, so it is tried as a length instead.
        int index = Keyword.index(s);
        if (index < 0) {
            return length(s);
        }

        Value value;

        // Only the three width keywords are accepted.
        switch (index) {
        case 118:
            value = new Value(Value.TYPE_KEYWORD, 118);
            break;

        case 202:
            value = new Value(Value.TYPE_KEYWORD, 202);
            break;

        case 203:
            value = new Value(Value.TYPE_KEYWORD, 203);
            break;

        // Any other keyword gives null, which list turns into a null result for the whole value.
        default:
            value = null;
            break;
        }

        return value;
    }

    /**
     * These are positions in the list array and in simpleProperties, so their order must match the
     * index array set in the constructor.
     */
    private static final int TOP    = 0;
    private static final int RIGHT  = 1;
    private static final int BOTTOM = 2;
    private static final int LEFT   = 3;
}
