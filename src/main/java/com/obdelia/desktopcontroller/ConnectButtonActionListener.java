/*
 * Forwards each action event, unchanged, to the static AppFrame.connectButtonPressed, together
 * with the frame stored at construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectButtonActionListener implements ActionListener {

	private AppFrame frame;

	ConnectButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.connectButtonPressed(this.frame, evt);
	}
}
