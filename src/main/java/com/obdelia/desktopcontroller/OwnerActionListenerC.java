package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListenerC implements ActionListener {

	private AppFrame frame;

	OwnerActionListenerC(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.backButtonPressed(this.frame, evt);
	}
}
