/*
 * Parses an icon constant, a square size and an optional colour from the arguments, renders the
 * icon with IconGenerator and writes it as a PNG file; an UnsupportedFontIconException prints its
 * message and exits with status 2.
 */
import de.solnotor.IconGenerator;
import de.solnotor.Icons;
import de.solnotor.UnsupportedFontIconException;

import java.awt.Color;
import java.awt.image.RenderedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Writes one icon as PNG: {@code IconExample <Icons name> <size> <out.png> [#rrggbb]}.
 */
public class IconExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: IconExample <Icons name> <size> <out.png> [#rrggbb]");
            System.exit(1);
        }
        // valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
        Icons icon = Icons.valueOf(args[0]);
        int size = Integer.parseInt(args[1]);
        // Color.decode turns "#ff0000" into red; with no fourth argument the icon is black.
        Color color = args.length > 3 ? Color.decode(args[3]) : Color.BLACK;
        try {
            var image = new IconGenerator().generateImage(icon, size, size, color);
            // ImageIO.write takes a RenderedImage, so the generated image is cast.
            ImageIO.write((RenderedImage) image, "png", new File(args[2]));
            System.out.println("wrote " + args[2]);
        } catch (UnsupportedFontIconException e) {
            System.out.println(e.getMessage());
            System.exit(2);
        }
    }
}
