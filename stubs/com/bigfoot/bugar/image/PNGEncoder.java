/*
 * Stand-in for the PNG encoder of com.bigfoot.bugar.image, which no package registry serves: it
 * draws the image into an ARGB buffer and hands the PNG encoding to javax.imageio.
 */
package com.bigfoot.bugar.image;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PNGEncoder {
    private final Image image;
    private final OutputStream out;

    public PNGEncoder(Image image, OutputStream out) {
        this.image = image;
        this.out = out;
    }

    public void encodeImage() throws IOException {
        // A scaled or toolkit image may still be producing its pixels: wait until it is complete.
        MediaTracker tracker = new MediaTracker(new Container());
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while loading the image", e);
        }
        BufferedImage buffer = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = buffer.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        if (!ImageIO.write(buffer, "png", out)) {
            throw new IOException("no PNG writer");
        }
    }
}
