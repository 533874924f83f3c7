/*
 * Swing action listener that hands each event, together with the frame given at construction, to
 * the static AppFrame.showIconsOnly.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowIconsOnlyActionListener implements ActionListener {

	private AppFrame frame;

	ShowIconsOnlyActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.showIconsOnly(this.frame, evt);
	}
}
