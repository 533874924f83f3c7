/*
 * Forwards each action event, unchanged, to AppFrame.endCallButtonPressed together with the frame
 * stored at construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EndCallButtonActionListener implements ActionListener {

	private AppFrame frame;

	EndCallButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.endCallButtonPressed(this.frame, evt);
	}
}
