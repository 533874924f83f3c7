package com.obdelia.desktopcontroller.io;

import com.obdelia.desktopcontroller.USBConnection;
import com.obdelia.desktopcontroller.Device;

import java.io.IOException;
import java.io.InputStream;

/**
 * USB Input wrapper.
 * Reads data from the USB port. Data is read in blocks of 64kB. Remaining data is kept until read
 * from the stream.
 */
public final class UsbInputStream extends InputStream {

	// ----------------------------------------------------
	// Private data
	// ----------------------------------------------------

	/** Whether the stream has been closed. */
	private boolean closed = false;

	/** Set by close() to stop polling for data. */
	private boolean endOfInput;

	/** Usb connection device. */
	private Device device;

	/** Buffer to read data into. */
	private byte[] buffer = new byte[65536];
	
	/** Current position in the buffer. */
	private int position;

	/** Amount of data remaining. */
	private int remaining;


	// ----------------------------------------------------
	// Constructor
	// ----------------------------------------------------

	/**
	 * Create a new USB InputStream.
	 * @param device    Device to to read data from.
	 */
	public UsbInputStream(final Device device) {
		this.device = device;
		if (!USBConnection.getInstance().isDeviceValid(this.device.handle)) {
			System.out.println("Not a valid device ID (client not installed?)");
		}
	}


	// ----------------------------------------------------
	// Internal functions
	// ----------------------------------------------------

	/** 
	 * Fill the internal buffer with the next block. Polls the device up to 100 times until data
	 * arrives or the stream is closed.
	 */
	private void fill() throws IOException {
		if (closed)
			throw new IOException("Connection closed");

		// close() sets this flag to end the polling loop below early.
		endOfInput = false;

		// At most 100 reads. If every one returns 0, remaining stays 0 and the caller sees no
		// data.
		for(int t_count = 0; t_count < 100; t_count++){	
			if (!USBConnection.getInstance().isDeviceValid(device.handle))
				throw new IOException("Not a valid device ID (client not installed?)");

			// Each read overwrites the buffer from its start, so position restarts at 0.
			position = 0;
			remaining = USBConnection.getInstance().read(device.handle, buffer, 0, buffer.length);
			if(remaining != 0)
				break;
			if(endOfInput)
				break;
		}
	}


	// ----------------------------------------------------
	// InputStream
	// ----------------------------------------------------

	@Override
	public final void close() {
		// Any later fill() throws "Connection closed". Bytes still buffered are discarded.
		closed = true;
		System.out.println("CLOSING USB INPUT CONNECTION");
		endOfInput = true;
		remaining = 0;
		position = 0;
	}

	@Override
	public final int read() throws IOException {
		// A non-positive count after polling ends the stream with -1.
		if (remaining == 0) {
			fill();
			if (remaining <= 0) return -1;
		}

		remaining--;
		return buffer[position++] & 0xff;
	}

	@Override
	public final int read(final byte[] b, 
					      final int off, 
						  final int len) throws IOException {
		// Returns 0, not -1, when polling produced no data.
		if (remaining == 0) {
			fill();
			if (remaining == 0) return 0;
		}

		// Copies at most what is left of the current block. For example, len 100 with 40 remaining
		// returns 40, and the next call fetches a new block.
		int bytesToCopy = Math.min(len, remaining);
		remaining -= bytesToCopy;
		System.arraycopy(buffer, position, b, off, bytesToCopy);
		position += bytesToCopy;
		return bytesToCopy;
	}
}
