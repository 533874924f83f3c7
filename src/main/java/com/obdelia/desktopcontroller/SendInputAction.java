/*
 * Swing Action that calls the frame's sendInput instance method; the ActionEvent itself is not
 * passed on.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SendInputAction extends AbstractAction {

	private AppFrame frame;

	SendInputAction(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		this.frame.sendInput();
	}
}
