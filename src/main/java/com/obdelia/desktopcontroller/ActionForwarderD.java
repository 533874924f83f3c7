package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarderD implements ActionListener {

	private AppFrame frame;

	ActionForwarderD(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.newMemo(this.frame, evt);
	}
}
