/*
 * As a Swing Action, forwards each event to AppFrame.copyText with the frame stored at
 * construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CopyTextAction extends AbstractAction {

	private AppFrame frame;

	CopyTextAction(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.copyText(this.frame, evt);
	}
}
