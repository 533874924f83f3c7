package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListenerE implements ActionListener {

	private AppFrame frame;

	OwnerActionListenerE(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.menuButtonPressed(this.frame, evt);
	}
}
