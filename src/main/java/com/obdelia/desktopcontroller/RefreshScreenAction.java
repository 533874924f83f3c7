/*
 * Swing Action form of AppFrame.refreshScreen; firing it passes the stored frame and the event to
 * that static method.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshScreenAction extends AbstractAction {

	private AppFrame frame;

	RefreshScreenAction(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.refreshScreen(this.frame, evt);
	}
}
