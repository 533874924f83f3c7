/*
 * Each action event calls AppFrame.newMemo for the frame given at construction, passing the event
 * through unchanged.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewMemoActionListener implements ActionListener {

	private AppFrame frame;

	NewMemoActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.newMemo(this.frame, evt);
	}
}
