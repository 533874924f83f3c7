/*
 * Relays each action event to AppFrame.clipboardButtonPressed along with the frame passed to the
 * constructor, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClipboardButtonActionListener implements ActionListener {

	private AppFrame frame;

	ClipboardButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.clipboardButtonPressed(this.frame, evt);
	}
}
