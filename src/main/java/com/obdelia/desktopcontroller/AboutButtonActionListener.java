/*
 * Relays each action event it receives to AppFrame.aboutButtonPressed, together with the frame
 * given at construction, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutButtonActionListener implements ActionListener {

	private AppFrame frame;

	AboutButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.aboutButtonPressed(this.frame, evt);
	}
}
