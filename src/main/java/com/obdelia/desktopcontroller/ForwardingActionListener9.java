package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener9 implements ActionListener {

	private AppFrame frame;

	ForwardingActionListener9(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.bbmButtonPressed(this.frame, evt);
	}
}
