package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the new-SMS dialog from the toolbar's SMS button
 *
 */
final class ControllerSmsButtonListener implements ActionListener {

	ControllerSmsButtonListener(MainController owner) {
		this.owner = owner;
	}

	/**
	 * Forwards the event unchanged to the owner's smsButtonActionPerformed.
	 */
	public final void actionPerformed(ActionEvent e) {
		MainController.smsButtonActionPerformed(owner, e);
	}

	private MainController owner;
}
