package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenActionListener implements ActionListener {

	private AppFrame frame;

	OpenActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.showLabelsOnly(this.frame, evt);
	}
}
