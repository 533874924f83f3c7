/*
 * Binds the shell32 function SetCurrentProcessExplicitAppUserModelID through JNA so the process
 * can set its Windows app user model ID.
 */
package com.obdelia.desktopcontroller;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.WString;

public class MyAppID {
	boolean registered = false;
	/**
	 * Registering here binds the class's native methods, so setAppId only works after one MyAppID
	 * has been built.
	 */
	public MyAppID() {
		try {
			Native.register("shell32");
			registered = true;
		} catch (Exception e) {
			e.printStackTrace();
			registered = false;
		}
	}

	static private native NativeLong SetCurrentProcessExplicitAppUserModelID(
			WString appUserModelID);
	public static void setAppId(String s) {		
		try {
			System.out.println("Set appid: "+s);
			long rc = SetCurrentProcessExplicitAppUserModelID(new WString(s))
					.longValue();
			// Zero means success, so any other value is turned into an exception.
			if (rc != 0)
				throw new Exception(
						"unable to set current process explicit AppUserModelID to: "
								+ s);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			// propagate the checked exception without declaring it
			throw rethrow(e);
		}
	}

	/**
	 * The unchecked cast to the erased T lets a checked exception leave a method that does not
	 * declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
