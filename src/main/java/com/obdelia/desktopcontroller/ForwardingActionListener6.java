package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener6 implements ActionListener {

	private AppFrame frame;

	ForwardingActionListener6(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.settingsButtonPressed(this.frame, evt);
	}
}
