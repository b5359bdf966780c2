/*
 * Expands a one- or two-token shorthand value into a two-element list Value, one entry per index
 * in simpleProperties. A single token fills both slots, a second replaces the second slot, and any
 * token the inherited length helper rejects makes the whole result null.
 */
package com.obdelio.fo.properties.shorthand;

import com.obdelio.fo.properties.Property;
import com.obdelio.fo.properties.Value;

import java.util.StringTokenizer;

public class BorderSpacing extends Shorthand {
    public BorderSpacing(int id, String name, int flags,
                         boolean inherited, byte[] kinds, int[] keywords,
                         Value initialValue) {
        super(id, name, flags, inherited, kinds, keywords, initialValue);

        // Indexes of the two component properties in Property.list.
        this.simpleProperties = new int[] {
            55, 54
        };
    }

    protected Value list(String propertyValue) {
        Value[] list = new Value[2];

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
        // A null from length means the token was rejected, so the whole shorthand fails.
        list[0] = length(s);
        if (list[0] == null) {
            return null;
        }

        // For example, "2pt" gives [2pt, 2pt], while "2pt 4pt" overwrites the second slot below;
        // tokens after the second are never read.
        list[1] = list[0];

        if (tokenizer.hasMoreTokens()) {
            s = tokenizer.nextToken();
            list[1] = length(s);
            if (list[1] == null) {
                return null;
            }
        }

        return new Value(Value.TYPE_LIST, list);
    }
}
