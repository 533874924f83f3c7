package com.obdelia.desktopcontroller;

import javax.swing.JDialog;

/**
 * Incoming call window implementation
 *
 */
public final class IncomingCallDialog extends JDialog {
	CallNotificationPanel panel;
	IncomingCallDialog() {
		setTitle("Incoming Call");
		panel = new CallNotificationPanel(this);
		getContentPane().add(panel);
		// Non-modal, so the rest of the UI stays usable while it shows.
		setModal(false);
		pack();
	}
}
