package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener4 implements ActionListener {

	private AppFrame frame;

	ForwardingActionListener4(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.homeButtonPressed(this.frame, evt);
	}
}
