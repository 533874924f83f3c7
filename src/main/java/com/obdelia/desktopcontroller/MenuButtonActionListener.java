/*
 * Passes each action event, unchanged, to AppFrame.menuButtonPressed along with the frame it was
 * created for.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuButtonActionListener implements ActionListener {

	private AppFrame frame;

	MenuButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.menuButtonPressed(this.frame, evt);
	}
}
