package com.obdelia.desktopcontroller.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A very simple Buffered OutputStream.
 */
public final class BufferingOutputStream extends OutputStream {
	private OutputStream out;
	private byte[] buffer;
	private int count = 0;


	// ----------------------------------------------------
	// Functions
	// ----------------------------------------------------

	/**
	 * Create a new Buffered OutputStream
	 * @param out       Outer stream to actually write to.
	 * @param buffer    Buffer to use.
	 */
	public BufferingOutputStream(final OutputStream out, final byte[] buffer) {
		this.out = out;
		this.buffer = buffer;
		this.count = 0;
	}

	/**
	 * Hands pending bytes to the outer stream without flushing it. It does nothing when the buffer
	 * is empty.
	 */
	private void flushBuffer() throws IOException {
		if (count > 0) {
			out.write(buffer, 0, count);
			count = 0;
		}
	}

	
	// ----------------------------------------------------
	// OutputStream
	// ----------------------------------------------------

	@Override
	public final void flush() throws IOException {
		if (count > 0) {
			out.write(buffer, 0, count);
			count = 0;
		}
		out.flush();
	}

	/**
	 * Closing neither writes pending bytes nor closes the outer stream. Call flush() to send them.
	 */
	@Override
	public final void close() { }

	@Override
	public final synchronized void write(final int arg0) throws IOException {
		// The buffer is emptied first when the new data would fill it. With a 16-byte buffer and
		// count 15, a one-byte write flushes before storing.
		if (count + 1 >= buffer.length) flushBuffer();

		buffer[count++] = (byte)arg0;
	}

	@Override
	public final synchronized void write(final byte[] arg0) throws IOException {
		if (count + arg0.length >= buffer.length) flushBuffer();
		// Data at least the buffer's size goes straight to the outer stream.
		if (arg0.length >= buffer.length) {
			out.write(arg0);
			return;
		}

		System.arraycopy(arg0, 0, buffer, count, arg0.length);
		count += arg0.length;
	}

	@Override
	public final synchronized void write(final byte[] arg0, 
                               final int arg1, 
                               final int arg2) throws IOException {
		if (count + arg2 >= buffer.length) flushBuffer();
		if (arg2 >= buffer.length) {
			out.write(arg0, arg1, arg2);
			return;
		}

		System.arraycopy(arg0, arg1, buffer, count, arg2);
		count += arg2;
	}


	// ----------------------------------------------------
	// Primitive values (big-endian)
	// ----------------------------------------------------

    /**
     * Write an integer.
     * @param i     The integer to write.
     * @throws IOException Thrown if write fails.
     */
    public final synchronized void writeInt(final int i) throws IOException {
		// Big-endian, most significant byte first: 0x01020304 goes out as 01 02 03 04. The cast
		// keeps only the low 8 bits, so signed shifts give the same bytes.
		if (count + 4 >= buffer.length) flushBuffer();

		buffer[count++] = (byte)(i >>> 24);
		buffer[count++] = (byte)(i >>   16);
		buffer[count++] = (byte)(i >>    8);
		buffer[count++] = (byte) i;
	}

	/**
	 * Write a long integer.
	 * @param i     The long integer to write.
	 * @throws IOException Thrown if write fails.
	 */
	public final synchronized void writeLong(final long i) throws IOException {
		if (count + 8 >= buffer.length) flushBuffer();

		// Eight bytes, most significant first, with the same flush rule as writeInt.
		buffer[count++] = (byte)(i >>> 56L); 
		buffer[count++] = (byte)(i >>  48L);
		buffer[count++] = (byte)(i >>  40L);
		buffer[count++] = (byte)(i >>  32L);
		buffer[count++] = (byte)(i >>  24L);
		buffer[count++] = (byte)(i >>  16L); 
		buffer[count++] = (byte)(i >>   8L);
		buffer[count++] = (byte) i;
	}
}
