package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListenerA implements ActionListener {

	private AppFrame frame;

	OwnerActionListenerA(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.endCallButtonPressed(this.frame, evt);
	}
}
