package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves a screenshot from the toolbar's screenshot button
 *
 */
final class ControllerScreenshotListener implements ActionListener {

	ControllerScreenshotListener(MainController owner) {
		this.owner = owner;
	}

	/**
	 * Forwards the event unchanged to the owner's screenshotButtonActionPerformed.
	 */
	public final void actionPerformed(ActionEvent e) {
		MainController.screenshotButtonActionPerformed(owner, e);
	}

	private MainController owner;
}
