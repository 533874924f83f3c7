/*
 * Relays each action event to AppFrame.callButtonPressed along with the frame passed to the
 * constructor, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CallButtonActionListener implements ActionListener {

	private AppFrame frame;

	CallButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.callButtonPressed(this.frame, evt);
	}
}
