/*
 * Wraps AppFrame.pasteText as a Swing Action that fires with the frame given at construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PasteAction extends AbstractAction {

	private AppFrame frame;

	PasteAction(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.pasteText(this.frame, evt);
	}
}
