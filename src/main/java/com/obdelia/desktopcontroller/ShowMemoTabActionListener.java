/*
 * Swing action listener that hands each event, together with the frame given at construction, to
 * the static AppFrame.showMemoTab.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowMemoTabActionListener implements ActionListener {

	private AppFrame frame;

	ShowMemoTabActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.showMemoTab(this.frame, evt);
	}
}
