package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisconnectActionListener implements ActionListener {

	private AppFrame frame;

	DisconnectActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.showIconsOnly(this.frame, evt);
	}
}
