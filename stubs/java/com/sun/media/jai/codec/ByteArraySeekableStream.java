// Stand-in for ByteArraySeekableStream of an outside imaging library's codec package.
// Own code written from the callers: an in-memory stream over a byte array for JAI.create.
package com.sun.media.jai.codec;

/**
 * Unlike JAI's class, which extends SeekableStream, this stub is a plain ByteArrayInputStream with
 * no seek.
 */
public class ByteArraySeekableStream extends java.io.ByteArrayInputStream {
    public ByteArraySeekableStream(byte[] src) {
        super(src);
    }
}
