/*
 * Helpers for writing WordprocessingML text. escape makes a string fit for XML content and
 * attribute values, and Encoder, built once per output encoding, tells escape which code points
 * must become numeric character references instead of raw characters.
 */
package com.obdelio.fo.converter.wml;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public final class Wml {
    private Wml() {
    }

    /**
     * Escapes text for XML content and attribute values. With an encoder, characters that its
     * encoding can't hold are written as character references.
     */
    public static String escape(String text, Encoder enc) {
        StringBuilder buffer = new StringBuilder(text.length());
        // Steps by code point, not by char, so a surrogate pair is tested and written as one
        // character: U+1F600 becomes &#128512; rather than two halves.
        for (int i = 0, n = text.length(); i < n; i += Character.charCount(text.codePointAt(i))) {
            int c = text.codePointAt(i);
            switch (c) {
            case '&':
                buffer.append("&amp;");
                break;
            case '<':
                buffer.append("&lt;");
                break;
            case '>':
                buffer.append("&gt;");
                break;
            case '"':
                buffer.append("&quot;");
                break;
            default:
                // Without an encoder every other character is copied as it is; with a US-ASCII
                // encoder, é is written as &#233;.
                if (enc != null && !enc.canEncode(text.substring(i, i + Character.charCount(c)))) {
                    buffer.append("&#").append(c).append(';');
                } else {
                    buffer.appendCodePoint(c);
                }
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Tells which characters the output encoding can hold.
     */
    public static final class Encoder {
        public final String encoding;
        private final CharsetEncoder encoder;

        public Encoder(String encoding) {
            this.encoding = encoding;
            this.encoder = Charset.forName(encoding).newEncoder();
        }

        /**
         * Synchronized because a CharsetEncoder keeps internal state while encoding, and one
         * Encoder may be shared by several writers.
         */
        public synchronized boolean canEncode(CharSequence chars) {
            return encoder.canEncode(chars);
        }
    }
}
