package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListenerJ implements ActionListener {

	private AppFrame frame;

	OwnerActionListenerJ(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.showMemoTab(this.frame, evt);
	}
}
