package com.obdelio.fo.converter;

import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

/**
 Utility class which loads images with Java's AWT API ({@code MediaTracker}).
 <p>
 Loading an image as in:
 <pre>
 Image image = null;
 try {
     image = new AwtImageLoader().load("/path/to/image.gif");
 } catch (Exception e) {
     // Failed to load image.
 }
 </pre>
*/
public final class AwtImageLoader implements ImageObserver
{
        private final static Toolkit toolkit = Toolkit.getDefaultToolkit();
        private final static int TIMEOUT = 5000; // 5 seconds.

        private int info;

        private volatile int width, height;
        private volatile boolean error;

        /// Public constructor.
        public AwtImageLoader()
        {
        }

        public Image load(String filename)
                throws Exception
        {
                // MediaTracker needs a component to wait on; a bare Container serves since nothing
                // is displayed.
                MediaTracker tracker = new MediaTracker(new Container());

                Image image;
                // A colon past the second character marks a URL scheme; a colon at index 0 or 1,
                // as in a drive letter like C:, still loads as a local file.
                if (filename.indexOf(':') > 1) {
                        // Load image from a URL.
                        image = toolkit.getImage(new URL(filename));
                } else {
                        // Load image from a local file.
                        image = toolkit.getImage(filename);
                }

                tracker.addImage(image, 0);
                try {
                        // An interrupt is ignored; the checkID test below then decides, so an
                        // unfinished load fails like a timeout.
                        tracker.waitForID(0, TIMEOUT);
                } catch (InterruptedException ignored) {
                }

                // checkID is false when the wait timed out before the image finished loading.
                if (tracker.checkID(0) && !tracker.isErrorID(0)) {
                        return image;
                }

                throw new Exception("failed to load image '" + filename + "'");
        }

        public int getWidth(Image image) throws Exception
        {
                try {
                        return image.getWidth(null);
                } catch (Exception e) {
                        throw new Exception("failed to load image");
                }
        }

        public int getHeight(Image image) throws Exception
        {
                try {
                        return image.getHeight(null);
                } catch (Exception e) {
                        throw new Exception("failed to load image");
                }
        }

        // Called by Image.

        public boolean imageUpdate(Image image, int flags,
                int x, int y, int w, int h)
        {
                // There is no need to synchronize anything.

                if ((flags & (ABORT | ERROR)) != 0) {
                        error = true;
                        // Returning false tells the image producer this observer needs no more
                        // updates.
                        return false;
                }

                if ((flags & WIDTH) != 0) {
                        width = w;
                }
                if ((flags & HEIGHT) != 0) {
                        height = h;
                }

                if ((flags & info) != 0) {
                        return false;
                }

                return true;
        }
}
