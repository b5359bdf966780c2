/*
 * Splits a padding value into one to four whitespace-separated tokens and builds a four-element
 * list Value in top, right, bottom, left order, filling missing edges from the first or the
 * opposite edge. Each token must be a length or a percentage, since keywords are never looked up.
 * The first rejected token makes list return null.
 */
package com.obdelio.fo.properties.shorthand;

import com.obdelio.fo.properties.Property;
import com.obdelio.fo.properties.Value;

import java.util.StringTokenizer;

public class Padding extends Shorthand {
    public Padding(int id, String name, int flags,
                   boolean inherited, byte[] kinds, int[] keywords,
                   Value initialValue) {
        super(id, name, flags, inherited, kinds, keywords, initialValue);

        // Indexes in Property.list of the top, right, bottom and left
        // component properties.
        this.simpleProperties = new int[] {
            208, 204,
            199, 203
        };
    }

    protected Value list(String propertyValue) {
        Value[] list = new Value[4];

        // The default delimiters are whitespace, so an empty or blank value yields no tokens and
        // is rejected below.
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
        list[RIGHT] = list[TOP];
        list[BOTTOM] = list[TOP];
        list[LEFT] = list[TOP];

        if (tokenizer.hasMoreTokens()) {
            s = tokenizer.nextToken();
            list[RIGHT] = this.width(s);
            if (list[RIGHT] == null) {
                return null;
            }
            // With "1pt 2pt", left copies right's 2pt and bottom keeps top's 1pt; a third token
            // replaces only bottom.
            list[LEFT] = list[RIGHT];

            if (tokenizer.hasMoreTokens()) {
                s = tokenizer.nextToken();
                list[BOTTOM] = this.width(s);
                if (list[BOTTOM] == null) {
                    return null;
                }

                // Tokens after the fourth are ignored.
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

        // Length is tried before percentage, so it wins when both would accept the text.
        value = length(s);
        if (value == null) {
            value = percentage(s);
        }

        return value;
    }

    private static final int TOP    = 0;
    private static final int RIGHT  = 1;
    private static final int BOTTOM = 2;
    private static final int LEFT   = 3;
}
