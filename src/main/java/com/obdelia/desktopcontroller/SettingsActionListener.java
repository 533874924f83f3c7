package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Show up settings panel
 *
 */
final class SettingsActionListener implements ActionListener {

	SettingsActionListener(MainController owner) {
		this.owner = owner;
	}

	/**
	 * Forwards the event unchanged; the owner decides how preferences are shown.
	 */
	public final void actionPerformed(ActionEvent e) {
		MainController.screenshotButtonActionPerformed(owner, e);
	}

	private MainController owner;
}
