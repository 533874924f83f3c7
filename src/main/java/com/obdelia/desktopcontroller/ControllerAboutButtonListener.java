package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the about window from the toolbar's about button
 * 
 */
final class ControllerAboutButtonListener implements ActionListener {

	ControllerAboutButtonListener(MainController owner) {
		this.owner = owner;
	}

	/**
	 * Forwards the event unchanged to the owner's aboutButtonActionPerformed.
	 */
	public final void actionPerformed(ActionEvent e) {
		MainController.aboutButtonActionPerformed(owner, e);
	}

	private MainController owner;
}
