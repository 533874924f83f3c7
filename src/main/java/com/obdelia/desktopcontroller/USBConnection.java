/*
 * Keeps one shared wrapper around the usbjni native library and caches opened device handles by
 * PIN. getInstance builds it on first use, which loads the library and runs initUSB. openDevice
 * reuses a cached Device while its handle is still valid, or opens a new one and gives it USB
 * input and output streams. release drops the cache entry and closes the native handle.
 */
package com.obdelia.desktopcontroller;

import java.util.HashMap;

import com.obdelia.desktopcontroller.io.UsbInputStream;
import com.obdelia.desktopcontroller.io.UsbOutputStream;

public class USBConnection {
	boolean initialized = false;
	boolean libraryLoaded = false;
	static USBConnection instance;
	private HashMap handles = new HashMap();

	/**
	 * Load or init failures are only printed, which leaves libraryLoaded or initialized false.
	 */
	private USBConnection() {
		try {
			System.loadLibrary("usbjni");
			this.libraryLoaded = true;
			initialized = this.initUSB();
		} catch (final UnsatisfiedLinkError e) {
			System.out.println(System.getProperty("java.library.path"));
			System.getProperties().list(System.out);
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static USBConnection getInstance() {
		if (instance == null) {
			instance = new USBConnection();
		}
		return instance;
	}

	public static native boolean initUSB();

	public static native int getNumDevices();

	public static native String getPIN(final int deviceNumber);
	
	private native long getDeviceInterfaceByPin(String pin);
	private native void closeDeviceInterface(long handle);
	
	
	/**
	 * The entry is removed before closing, so a later openDevice for this PIN opens a fresh
	 * handle.
	 */
	final void release(String pin, long handle) {
		this.handles.remove(pin);
		closeDeviceInterface(handle);
	}

	final void releaseDevice(String pin, long lastUpdate)
	{
		// The second argument is passed on as the native handle.
		release(pin, lastUpdate);
	}

	/**
	 * A cached device whose handle is no longer valid is closed and reopened. Returns null when
	 * the native open yields 0.
	 */
	final Device openDevice(String pin) {
		// A stale cached handle is evicted and closed first, so the check below reopens it.
		if (this.handles.containsKey(pin)) {
			Device d = (Device) handles.get(pin);
			if (!this.isDeviceValid(d.handle)) {
				this.handles.remove(pin);
				this.closeDeviceInterface(d.handle);
			}
		}
		if (!this.handles.containsKey(pin)) {
			long handle = this.getDeviceInterfaceByPin(pin);
			// Nothing is cached on failure, so the next call for the PIN tries again.
			if (handle == 0) return null; // error opening device
			Device d = new Device(pin);
			d.handle = handle;
			d.reader = new UsbInputStream(d);
			d.writer = new UsbOutputStream(d);
			this.handles.put(pin, d);
		}
		return (Device) this.handles.get(pin);
	}
	public native int write(long timeStamp, byte data[], int offset, int len);
	public native int read(long lastUpdate, byte[] buf, int off, int len);
	
	public native void setMainWindow(long HWND);
	public native boolean isDeviceValid(long timeStamp);
}
