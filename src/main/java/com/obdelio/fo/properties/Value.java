package com.obdelio.fo.properties;

import java.util.Arrays;
import java.util.Objects;

/**
 * A property value. Its type tells which of the fields holds it.
 */
public final class Value {
    public static final byte TYPE_KEYWORD = 1;
    public static final byte TYPE_LENGTH = 20;
    public static final byte TYPE_PERCENTAGE = 22;
    public static final byte TYPE_COLOR = 24;
    public static final byte TYPE_LIST = 27;

    public static final Value KEYWORD_AUTO = new Value(TYPE_KEYWORD, 10);

    public final byte type;
    /** The keyword index, for TYPE_KEYWORD. */
    public int keyword;
    /** The number, for TYPE_LENGTH and TYPE_PERCENTAGE. */
    public double number;
    /** The unit of a length: cm, mm, in, pt, pc, px or em; null for a unitless 0. */
    public String unit;
    /** The items, for TYPE_LIST. */
    public Value[] list;
    private Color color;

    public Value(byte type, int keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public Value(byte type, Value[] list) {
        this.type = type;
        this.list = list;
    }

    public Value(byte type, double number, String unit) {
        this.type = type;
        this.number = number;
        this.unit = unit;
    }

    public Value(byte type, Color color) {
        this.type = type;
        this.color = color;
    }

    public Color color() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Value v && v.type == type && v.keyword == keyword && v.number == number
                && Objects.equals(v.unit, unit) && Arrays.equals(v.list, list) && Objects.equals(v.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, keyword, number, unit, Arrays.hashCode(list), color);
    }

    @Override
    public String toString() {
        switch (type) {
        case TYPE_KEYWORD:
            return Keyword.name(keyword);
        case TYPE_LENGTH:
            return unit == null ? "0" : number + unit;
        case TYPE_PERCENTAGE:
            return number + "%";
        case TYPE_COLOR:
            return String.valueOf(color);
        case TYPE_LIST:
            return Arrays.toString(list);
        default:
            return "type " + type;
        }
    }
}
