package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarderB implements ActionListener {

	private AppFrame frame;

	ActionForwarderB(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.editMemo(this.frame, evt);
	}
}
