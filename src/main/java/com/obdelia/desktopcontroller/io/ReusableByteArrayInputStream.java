package com.obdelia.desktopcontroller.io;

import java.io.InputStream;

/**
 * Like {@link java.io.ByteArrayInputStream} except you can swap out the buffer 
 * without creating a new stream.
 */
public final class ReusableByteArrayInputStream extends InputStream {
    private byte[] buffer;
    private int position = 0;


    /**
     * Reset the stream with a new byte array
     * @param buffer    New buffer to stream data from.
     */
    public final void setBuffer(final byte[] buffer) {
        // Reading restarts at the first byte of the new array. A buffer must be set before the
        // first read.
        this.buffer = buffer;
        this.position = 0;
    }

    /** Reads the next byte, or -1 at the end of the buffer. */
    @Override
    public final int read() {
        if (position >= buffer.length)
            return -1;
        // The mask yields 0..255, so a byte 0xFF reads as 255 and cannot be mistaken for the -1
        // end marker.
        return buffer[position++] & 0xff;
    }
}
