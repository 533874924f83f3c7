/*
 * Sends each action event on to AppFrame.homeButtonPressed together with the frame stored at
 * construction, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HomeButtonActionListener implements ActionListener {

	private AppFrame frame;

	HomeButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.homeButtonPressed(this.frame, evt);
	}
}
