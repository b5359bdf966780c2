/*
 * Renders font icon glyphs into images and checks the pixels and the two ways rendering fails. The
 * first case draws a glyph in red and counts fully opaque and fully transparent pixels. The other
 * two cases check the exception messages for a glyph the font lacks and for a font family that has
 * no loaded font.
 */
package de.solnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class IconGeneratorTest {

    private final IconGenerator generator = new IconGenerator();

    @Test
    void rendersGlyphInColorOnTransparentImage() throws Exception {
        // generateImage returns a more general image type, so the result is cast to read single
        // pixels.
        var image = (BufferedImage) generator.generateImage(Icons.BELL, 32, 32, Color.RED);

        assertEquals(32, image.getWidth());
        assertEquals(32, image.getHeight());
        int opaque = 0;
        int transparent = 0;
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                int argb = image.getRGB(x, y);
                // The unsigned shift isolates the top alpha byte as 0 to 255, with no sign
                // extension.
                int alpha = argb >>> 24;
                // Partly transparent edge pixels from anti-aliasing are counted in neither bucket.
                if (alpha == 255) {
                    opaque++;
                    // Masking off alpha leaves the RGB part, which for red is 0xFF0000.
                    assertEquals(0xFF0000, argb & 0xFFFFFF);
                } else if (alpha == 0) {
                    transparent++;
                }
            }
        }
        assertTrue(opaque > 50, "glyph pixels: " + opaque);
        assertTrue(transparent > 100, "background pixels: " + transparent);
    }

    @Test
    void glyphMissingFromFontIsUnsupported() {
        var e = assertThrows(UnsupportedFontIconException.class,
                () -> generator.generateIcon(Icons.USER_CROWN, 16, 16, Color.BLACK));
        // The message ends with the icon's char code, exactly as getIconCode returns it.
        assertEquals("Unsupported FontAwesome Icon - " + Icons.USER_CROWN.getIconCode(), e.getMessage());
    }

    @Test
    void familyWithoutRegisteredFontIsUnsupported() {
        // A glyph code paired with a family name for which the generator can load no font, so
        // rendering fails on the font and not on the glyph.
        IconCode regular = new IconCode() {
            @Override
            public char getIconCode() {
                return '\uf0f3';
            }

            @Override
            public String getFontFamily() {
                return "FontAwesomeRegular";
            }
        };
        var e = assertThrows(UnsupportedFontIconException.class,
                () -> generator.generateImage(regular, 16, 16, Color.BLACK));
        assertEquals("Unable to load font: FontAwesomeRegular", e.getMessage());
    }
}
