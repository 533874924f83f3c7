/*
 * Relays each action event to AppFrame.bbmButtonPressed along with the frame passed to the
 * constructor, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BbmButtonActionListener implements ActionListener {

	private AppFrame frame;

	BbmButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.bbmButtonPressed(this.frame, evt);
	}
}
