package com.obdelio.fo.properties;

import java.util.Map;

/**
 * The keywords of property values, by index. Only those that the shorthand properties here
 * accept are listed.
 */
public final class Keyword {
    private static final Map<String, Integer> INDEXES = Map.of(
            "auto", 10,
            "medium", 118,
            "thick", 202,
            "thin", 203);

    private Keyword() {
    }

    /**
     * Returns the index of the keyword, or -1 when the text is no keyword.
     */
    public static int index(String keyword) {
        return INDEXES.getOrDefault(keyword, -1);
    }

    static String name(int index) {
        return INDEXES.entrySet().stream().filter(e -> e.getValue() == index).map(Map.Entry::getKey)
                .findFirst().orElse("keyword " + index);
    }
}
