package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clear error log
 *
 */
final class ClearActionListener implements ActionListener {

	ClearActionListener(MainController owner) {
		this.owner = owner;
	}

	/**
	 * Forwards the event unchanged to the owner's clearErrorLog.
	 */
	public final void actionPerformed(ActionEvent e) {
		MainController.smsButtonActionPerformed(owner, e);
	}

	private MainController owner;
}
