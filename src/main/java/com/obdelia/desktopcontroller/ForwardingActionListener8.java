package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener8 implements ActionListener {

	private AppFrame frame;

	ForwardingActionListener8(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.screenshotButtonPressed(this.frame, evt);
	}
}
