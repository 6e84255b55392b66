// Stand-in for RenderedOp of an outside imaging library.
// Own code written from the callers: the decoded image returned by JAI.create.
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends BufferedImage {
    RenderedOp(BufferedImage image) {
        super(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), null);
    }
}
