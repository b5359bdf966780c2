/*
 * Describes FO properties by numeric id and keeps a static table, list, of the simple properties
 * that shorthands expand into; Shorthand extends this class and its simpleProperties are indexes
 * into this table.
 */
package com.obdelio.fo.properties;

/**
 * An FO property, identified by its id.
 */
public class Property {
    /**
     * The properties by id. It holds the simple properties that the shorthand properties expand
     * to; the other ids are null.
     */
    public static final Property[] list = new Property[209];

    static {
        // Keyword index 118 is "medium" in Keyword; zero has a null unit, so it prints as "0".
        // Both objects are shared by every property below, and Value's fields are public and
        // mutable, so changing one changes all their initial values.
        Value medium = new Value(Value.TYPE_KEYWORD, 118);
        Value zero = new Value(Value.TYPE_LENGTH, 0, null);
        // Ids 36, 48, 52 and 67 are the indexes Borders reads for the bottom, left, right and top
        // widths.
        add(36, "border-bottom-width", medium);
        add(48, "border-left-width", medium);
        add(52, "border-right-width", medium);
        add(67, "border-top-width", medium);
        add(54, "border-separation.block-progression-direction", zero);
        add(55, "border-separation.inline-progression-direction", zero);
        add(173, "margin-bottom", zero);
        add(174, "margin-left", zero);
        add(175, "margin-right", zero);
        add(176, "margin-top", zero);
        add(199, "padding-bottom", zero);
        add(203, "padding-left", zero);
        add(204, "padding-right", zero);
        add(208, "padding-top", zero);
    }

    private static void add(int id, String name, Value initialValue) {
        // Each entry gets flags 0, is not inherited and has no kinds or keywords; an id above 208
        // would fall outside list.
        list[id] = new Property(id, name, 0, false, null, null, initialValue);
    }

    public final int id;
    public final String name;
    public final int flags;
    public final boolean inherited;
    public final byte[] kinds;
    public final int[] keywords;
    public final Value initialValue;

    public Property(int id, String name, int flags,
                    boolean inherited, byte[] kinds, int[] keywords,
                    Value initialValue) {
        this.id = id;
        this.name = name;
        this.flags = flags;
        this.inherited = inherited;
        this.kinds = kinds;
        this.keywords = keywords;
        this.initialValue = initialValue;
    }
}
