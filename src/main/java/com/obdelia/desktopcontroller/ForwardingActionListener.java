package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener {

	private AppFrame frame;

	ForwardingActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.refreshBbmContacts(this.frame, evt);
	}
}
