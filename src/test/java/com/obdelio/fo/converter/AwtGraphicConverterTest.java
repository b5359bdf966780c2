/*
 * Exercises AwtGraphicConverter by writing small images into a JUnit temporary directory,
 * converting them to PNG and reading the result back with ImageIO. The image helper produces each
 * input. The tests check the width and height recorded on the output Graphic and the pixel size of
 * the written file. They also check the GraphicScaling size rule on its own, and the message
 * raised for a file that cannot be loaded.
 */
package com.obdelio.fo.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AwtGraphicConverterTest {

    @TempDir
    Path directory;

    /**
     * Writes a width-by-height RGB image in the given ImageIO format and returns its path; the red
     * pixel at the origin keeps the image from being uniform. The file name depends only on the
     * format, so a second call with the same format in one test would overwrite the first.
     */
    private String image(String format, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, Color.RED.getRGB());
        File file = directory.resolve("in." + format).toFile();
        ImageIO.write(image, format, file);
        return file.getPath();
    }

    @Test
    void scalesToTheWantedWidthKeepingTheAspectRatio() throws Exception {
        Graphic output = new Graphic(directory.resolve("scaled.png").toString());

        // Width 60 with height 0 leaves the height to be derived: 120×80 scaled to 60 wide keeps
        // the 3:2 ratio, giving 60×40 both on the Graphic and in the PNG.
        new AwtGraphicConverter().convert(new Graphic(image("gif", 120, 80)), output, new GraphicScaling(60, 0));

        assertEquals(60, output.width);
        assertEquals(40, output.height);
        BufferedImage png = ImageIO.read(new File(output.source));
        assertEquals(60, png.getWidth());
        assertEquals(40, png.getHeight());
    }

    @Test
    void withoutScalingKeepsTheImageSize() throws Exception {
        Graphic output = new Graphic(directory.resolve("same.png").toString());

        // A null scaling converts at the source size.
        new AwtGraphicConverter().convert(new Graphic(image("jpg", 30, 20)), output, null);

        BufferedImage png = ImageIO.read(new File(output.source));
        assertEquals(30, png.getWidth());
        assertEquals(20, png.getHeight());
        // Without scaling the output Graphic's width stays 0, so only the written file shows the
        // size.
        assertEquals(0, output.width);
    }

    @Test
    void scalingFollowsTheGivenSide() {
        // A zero side follows the other side: height 25 from 200×100 gives width 25·200/100 = 50.
        // Two nonzero sides are used as given, and two zeros keep the source size.
        assertEquals(50, new GraphicScaling(0, 25).dstWidth(200, 100));
        assertEquals(25, new GraphicScaling(0, 25).dstHeight(200, 100));
        assertEquals(7, new GraphicScaling(7, 9).dstWidth(200, 100));
        assertEquals(9, new GraphicScaling(7, 9).dstHeight(200, 100));
        assertEquals(200, new GraphicScaling(0, 0).dstWidth(200, 100));
        assertEquals(100, new GraphicScaling(0, 0).dstHeight(200, 100));
    }

    @Test
    void unreadableImageFails() {
        Graphic missing = new Graphic(directory.resolve("missing.gif").toString());
        Exception e = assertThrows(Exception.class, () -> new AwtGraphicConverter().convert(missing,
                new Graphic(directory.resolve("out.png").toString()), null));
        // The message quotes the input source path exactly as it was passed in.
        assertEquals("failed to load image '" + missing.source + "'", e.getMessage());
    }
}
