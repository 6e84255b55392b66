// Stand-in for the JAI operation factory of an outside imaging library.
// Own code written from the callers: decodes images with javax.imageio.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class JAI {
    private JAI() {
    }

    /**
     * "fileload" reads the image file named by param (any format ImageIO knows); "BMP", "JPEG",
     * "GIF" or "TIFF" decode the stream param as that format. Throws if it cannot be decoded.
     */
    public static RenderedOp create(String opName, Object param) {
        try {
            BufferedImage image;
            if ("fileload".equalsIgnoreCase(opName)) {
                image = ImageIO.read(new File((String) param));
            } else {
                Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(opName);
                if (!readers.hasNext() || !(param instanceof InputStream))
                    throw new IllegalArgumentException("JAI: unsupported operation " + opName);
                ImageReader reader = readers.next();
                try (ImageInputStream in = ImageIO.createImageInputStream(param)) {
                    reader.setInput(in);
                    image = reader.read(0);
                } finally {
                    reader.dispose();
                }
            }
            if (image == null) throw new IllegalArgumentException("JAI: cannot decode " + param);
            return new RenderedOp(image);
        } catch (IOException e) {
            throw new IllegalArgumentException("JAI: " + opName + ": " + e.getMessage(), e);
        }
    }
}
