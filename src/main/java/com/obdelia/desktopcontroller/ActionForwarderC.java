package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarderC implements ActionListener {

	private AppFrame frame;

	ActionForwarderC(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.clipboardButtonPressed(this.frame, evt);
	}
}
