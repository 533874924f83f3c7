/*
 * Calls AppFrame.showIconsAndLabels with the stored frame and the triggering event each time the
 * action fires.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowIconsAndLabelsActionListener implements ActionListener {

	private AppFrame frame;

	ShowIconsAndLabelsActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.showIconsAndLabels(this.frame, evt);
	}
}
