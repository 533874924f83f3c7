package com.obdelia.desktopcontroller.io;

import java.io.OutputStream;

/**
 * Simple array data output stream.
 * This stream writes data to a fixed size array given by the caller. The package-visible
 * field "count" is the number of bytes written.
 */
public final class ArrayOutputStream extends OutputStream {
	private byte[] buffer;
	/**
	 * Package-visible so UsbOutputStream can read it after sending and set it back to 0. Writing
	 * then resumes at the start of the buffer.
	 */
	int count = 0;
	

	// ----------------------------------------------------
	// Constructor
	// ----------------------------------------------------
	
	/** 
	 * Create a new stream with the specified byte buffer.
	 * @param buffer The buffer to write to.
	 */
	public ArrayOutputStream(final byte[] buffer) {
		this.buffer = buffer;
		this.count = 0;
	}
	
	
	// ----------------------------------------------------
	// OutputStream
	// ----------------------------------------------------
	
	@Override
	public final void close() { 
		// Closing neither resets count nor releases the buffer.
		System.out.println("Stream closed");
	}
	
	@Override
	public final synchronized void write(final int arg0) { 
		// The caller's array never grows. Writing past its end throws
		// ArrayIndexOutOfBoundsException, so count must be reset before the array fills.
		buffer[count++] = (byte)arg0;
	}

	@Override
	public final synchronized void write(final byte[] arg0) {
		System.arraycopy(arg0, 0, buffer, count, arg0.length);
		count += arg0.length;
	}

	@Override
	public final synchronized void write(final byte[] arg0, 
					  			   		 final int arg1, 
					   			   		 final int arg2) { 
		System.arraycopy(arg0, arg1, buffer, count, arg2);
		count += arg2;
	}
}
