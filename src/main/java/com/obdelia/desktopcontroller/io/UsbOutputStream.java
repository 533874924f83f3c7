package com.obdelia.desktopcontroller.io;

import com.obdelia.desktopcontroller.USBConnection;
import com.obdelia.desktopcontroller.Device;

import java.io.IOException;
import java.io.OutputStream;

/**
 * USB OutputStream wrapper.
 * 
 * Collects the data written to this stream and sends it to the specified
 * USB device on flush.
 */
public final class UsbOutputStream extends OutputStream {

	// ----------------------------------------------------
	// Private data
	// ----------------------------------------------------

	/** Buffer to use when writing to the USB port. */
	private byte[] buffer = new byte[16384];

	/** Device to write to. */
	private Device device;

	/** Stream to write to. */
	private ArrayOutputStream stream;


	// ----------------------------------------------------
	// Functions
	// ----------------------------------------------------

	/**
	 * Create a new UsbOutputStream with a default buffer size.
	 * @param device Device to write to.
	 */
	public UsbOutputStream(final Device device) {
		// Validity is only reported here. An invalid device fails later, at flush().
		this.device = device;
		if (!USBConnection.getInstance().isDeviceValid(this.device.handle)) {
			System.out.println("Not a valid device ID (client not installed?)");
		} else {
			System.out.println("a valid device ID (client not installed?)");
		}
		this.stream = new ArrayOutputStream(buffer);
	}


	// ----------------------------------------------------
	// OutputStream
	// ----------------------------------------------------

	@Override
	public final void write(final int arg0) throws IOException { 
		// Bytes collect in the 16384-byte buffer until flush(), or until it is full. Writes and
		// flush lock the same object, so a flush cannot interleave with a write.
		synchronized (stream) {
			if (stream.count == buffer.length) flush();
			stream.write(arg0);
		}
	}

	@Override
	public final void flush() throws IOException {
		// Checked before taking the lock. On failure the collected bytes are kept.
		if (!USBConnection.getInstance().isDeviceValid(device.handle))
			throw new IOException("Not a valid device ID (client not installed?)");

		synchronized (stream) {
			// Sends everything collected since the last flush, then resets the count so writing
			// starts again at the buffer's beginning.
			USBConnection.getInstance().write(device.handle, buffer, 0, stream.count);
			stream.count = 0;
		}
	}

	@Override
	public final void close() {
		// A failed flush is ignored, and pending bytes are dropped either way.
		try { this.flush(); } catch (IOException e) { } 
		stream.count = 0;
	}

	@Override
	public final void write(final byte[] b, 
							int off, 
							int len) throws IOException { 
		synchronized (stream) {
			// A packet larger than what is left of the 16 KiB buffer goes out in buffer-sized parts.
			for (int part; stream.count + len > buffer.length; off += part, len -= part) {
				part = buffer.length - stream.count;
				stream.write(b, off, part);
				flush();
			}
			stream.write(b, off, len);
		}
	}
}
