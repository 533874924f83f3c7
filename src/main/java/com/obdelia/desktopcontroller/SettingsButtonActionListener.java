/*
 * Forwards each action event to AppFrame.settingsButtonPressed, pairing it with the frame captured
 * when the listener was created.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsButtonActionListener implements ActionListener {

	private AppFrame frame;

	SettingsButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.settingsButtonPressed(this.frame, evt);
	}
}
