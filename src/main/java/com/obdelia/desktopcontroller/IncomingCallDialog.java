package com.obdelia.desktopcontroller;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;

import javax.swing.JDialog;

/**
 * Incoming call window implementation
 *
 */
public final class IncomingCallDialog extends JDialog {

	CallNotificationPanel controls;

	/**
	 * Pins or unpins the dialog above all windows via Win32; link errors on other systems are
	 * swallowed.
	 */
	final void setTopmost(boolean enabled)
	{
		try {
			User32 lib = User32.INSTANCE;

			Pointer pW = Native.getComponentPointer(this);
			HWND hW = new HWND(pW);

			// -1 puts the window on top of all others, -2 takes that away again
			long hwndInsAfter = -2L;
			if (enabled)
				hwndInsAfter = -1L;
			HWND hWndInsertAfter = new HWND(new Pointer(hwndInsAfter));

			// 3: keep the current size and position
			lib.SetWindowPos(hW, hWndInsertAfter, 0, 0, 0, 0, 3);
		} catch (UnsatisfiedLinkError e2) {
			// Not windows
		} catch (NoClassDefFoundError e1) {
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void hideDialog()
	{
		// Unpins before hiding so the window is not left topmost.
		setTopmost(false);
		setVisible(false);
	}

	/** Other name of hideDialog(). */
	final void closeAlert()
	{
		hideDialog();
	}

	IncomingCallDialog() {
		setTitle("Incoming Call");

		controls = new CallNotificationPanel(this);
		getContentPane().add(controls);

		// Non-modal, so other windows stay usable while it shows.
		setModal(false);
		pack();
	}

}
