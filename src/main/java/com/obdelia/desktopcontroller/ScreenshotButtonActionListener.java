/*
 * Each action event goes straight to AppFrame.screenshotButtonPressed together with the frame
 * stored at construction; the listener keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScreenshotButtonActionListener implements ActionListener {

	private AppFrame frame;

	ScreenshotButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.screenshotButtonPressed(this.frame, evt);
	}
}
