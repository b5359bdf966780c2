package com.obdelio.fo.properties.shorthand;

import com.obdelio.fo.properties.Property;
import com.obdelio.fo.properties.Value;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A shorthand property, which expands to the simple properties whose ids it lists.
 */
public abstract class Shorthand extends Property {
    private static final Pattern LENGTH =
        Pattern.compile("([+-]?(?:\\d+(?:\\.\\d*)?|\\.\\d+))(cm|mm|in|pt|pc|px|em)");
    private static final Pattern PERCENTAGE =
        Pattern.compile("([+-]?(?:\\d+(?:\\.\\d*)?|\\.\\d+))%");

    /** Ids in Property.list of the simple properties, in the order of list's items. */
    protected int[] simpleProperties;

    protected Shorthand(int id, String name, int flags,
                        boolean inherited, byte[] kinds, int[] keywords,
                        Value initialValue) {
        super(id, name, flags, inherited, kinds, keywords, initialValue);
    }

    /**
     * Expands the shorthand's text into a list value holding one value per simple property, or
     * returns null when the text is invalid.
     */
    protected abstract Value list(String propertyValue);

    /**
     * Parses a length such as 2pt, 1.5cm or -3px, or a unitless 0; null when s is no length.
     */
    protected Value length(String s) {
        if (s.matches("[+-]?0*\\.?0+")) {
            return new Value(Value.TYPE_LENGTH, 0, null);
        }
        Matcher m = LENGTH.matcher(s);
        if (!m.matches()) {
            return null;
        }
        return new Value(Value.TYPE_LENGTH, Double.parseDouble(m.group(1)), m.group(2));
    }

    /**
     * Parses a percentage such as 50%; null when s is no percentage.
     */
    protected Value percentage(String s) {
        Matcher m = PERCENTAGE.matcher(s);
        if (!m.matches()) {
            return null;
        }
        return new Value(Value.TYPE_PERCENTAGE, Double.parseDouble(m.group(1)), null);
    }
}
