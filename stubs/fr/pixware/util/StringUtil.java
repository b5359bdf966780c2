/*
 * Replacement for the string utilities of fr.pixware.util, a utility package that no package
 * registry serves: only the members that the XSL utility calls.
 */
package fr.pixware.util;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Returns the index of the first element equal to string, or -1.
     */
    public static int indexOf(String[] strings, String string) {
        for (int i = 0; i < strings.length; ++i) {
            if (strings[i].equals(string)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(String[] strings, String string) {
        return indexOf(strings, string) >= 0;
    }

    /**
     * Joins the strings, separated by separator.
     */
    public static String join(String[] strings, char separator) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < strings.length; ++i) {
            if (i > 0) {
                buffer.append(separator);
            }
            buffer.append(strings[i]);
        }
        return buffer.toString();
    }
}
