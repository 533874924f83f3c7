/*
 * Relays each action event to AppFrame.backButtonPressed along with the frame passed to the
 * constructor, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackButtonActionListener implements ActionListener {

	private AppFrame frame;

	BackButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.backButtonPressed(this.frame, evt);
	}
}
