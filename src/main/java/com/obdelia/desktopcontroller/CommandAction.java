package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CommandAction extends AbstractAction {

	private AppFrame frame;

	CommandAction(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		this.frame.sendInput();
	}
}
