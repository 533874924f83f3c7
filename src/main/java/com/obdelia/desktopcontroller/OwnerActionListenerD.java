package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListenerD implements ActionListener {

	private AppFrame frame;

	OwnerActionListenerD(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.navigationButtonPressed(this.frame, evt);
	}
}
