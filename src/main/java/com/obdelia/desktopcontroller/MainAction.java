package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MainAction extends AbstractAction {

	private AppFrame frame;

	MainAction(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.refreshScreen(this.frame, evt);
	}
}
