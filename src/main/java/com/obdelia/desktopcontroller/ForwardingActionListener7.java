package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener7 implements ActionListener {

	private AppFrame frame;

	ForwardingActionListener7(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.smsButtonPressed(this.frame, evt);
	}
}
