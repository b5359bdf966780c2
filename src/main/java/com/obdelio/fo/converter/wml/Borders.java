package com.obdelio.fo.converter.wml;

import com.obdelio.fo.properties.Value;

/**
 * The border width values of a formatting object, taken from its property values.
 */
public class Borders {
    public Value top;
    public Value right;
    public Value bottom;
    public Value left;

    /**
     * @param values the property values, indexed by property id.
     */
    public Borders(Value[] values) {
        this.top = values[67];
        this.right = values[52];
        this.bottom = values[36];
        this.left = values[48];
    }
}
