package com.obdelia.desktopcontroller;

import java.util.HashMap;

import com.obdelia.desktopcontroller.io.UsbInputStream;
import com.obdelia.desktopcontroller.io.UsbOutputStream;

/**
 * Single lazily created owner of native USB handles, cached one per PIN.
 */
public class USBConnection
{
	boolean usbReady = false;
	boolean libraryLoaded = false;

	static USBConnection instance;

	private HashMap handlesByPin = new HashMap();

	/**
	 * If the library fails to load, libraryLoaded and usbReady stay false and the error is only
	 * printed.
	 */
	private USBConnection() {
		try {
			System.loadLibrary("usbjni");
			libraryLoaded = true;
			usbReady = initUSB();
		} catch (UnsatisfiedLinkError e){
			System.out.println(System.getProperty("java.library.path"));
			System.getProperties().list(System.out);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static USBConnection getInstance()
	{
		if (instance == null)
		{
			instance = new USBConnection();
		}

		return instance;
	}

	public static native boolean initUSB();

	public static native int getNumDevices();

	public static native String getPIN(int numDevice);

	private native long getDeviceInterfaceByPin(String pin);

	private native void closeDeviceInterface(long handle);

	public native int write(long lastUpdate, byte[] b, int off, int len);

	public native int read(long lastUpdate, byte[] buf, int off, int len);

	public native boolean isDeviceValid(long d);

	public native void setMainWindow(long handle);

	/**
	 * Forgets the PIN, then closes the handle passed as lastUpdate.
	 */
	final void releaseDevice(String pin, long lastUpdate)
	{
		handlesByPin.remove(pin);
		closeDeviceInterface(lastUpdate);
	}

	/**
	 * Returns the cached connection for pin, reopening it if invalid, or null if opening fails.
	 */
	final ConnectionInfo openDevice(String pin) {
		if (handlesByPin.containsKey(pin)) {
			ConnectionInfo conn = (ConnectionInfo) handlesByPin.get(pin);
			// An invalid cached handle is closed and dropped so a fresh one is opened below.
			if (!this.isDeviceValid(conn.lastUpdate)) {
				handlesByPin.remove(pin);
				closeDeviceInterface(conn.lastUpdate);
			}
		}
		if (!handlesByPin.containsKey(pin)) {
			long handle = getDeviceInterfaceByPin(pin);
			// A zero handle means opening failed; nothing is cached.
			if (handle == 0)
				return null;
			final ConnectionInfo info = new ConnectionInfo(pin);
			// The native handle lives in lastUpdate, the value later given to isDeviceValid and
			// closeDeviceInterface.
			info.lastUpdate = handle;
			info.reader = new UsbInputStream(info);
			info.writer = new UsbOutputStream(info);
			handlesByPin.put(pin, info);
		}
		return ((ConnectionInfo) handlesByPin.get(pin));
	}
}
