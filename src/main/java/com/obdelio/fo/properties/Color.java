/*
 * Immutable RGB triple with value equality. hashCode packs the components as 0xRRGGBB and toString
 * writes them as lowercase hex: (255, 128, 0) hashes to 16744448 and prints #ff8000.
 */
package com.obdelio.fo.properties;

/**
 * An RGB color value.
 */
public final class Color {
    public final int red;
    public final int green;
    public final int blue;

    public Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.red == red && c.green == green && c.blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    public String toString() {
        return String.format("#%02x%02x%02x", red, green, blue);
    }
}
