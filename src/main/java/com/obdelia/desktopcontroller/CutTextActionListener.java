/*
 * Forwards each action event, unchanged, to AppFrame.cutText together with the frame stored at
 * construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutTextActionListener implements ActionListener {

	private AppFrame frame;

	CutTextActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.cutText(this.frame, evt);
	}
}
