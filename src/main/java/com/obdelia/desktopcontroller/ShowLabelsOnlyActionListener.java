/*
 * Swing action listener that hands each event, together with the frame given at construction, to
 * the static AppFrame.showLabelsOnly.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowLabelsOnlyActionListener implements ActionListener {

	private AppFrame frame;

	ShowLabelsOnlyActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.showLabelsOnly(this.frame, evt);
	}
}
