/*
 * Forwards each action event to AppFrame.copyText with the stored frame; CopyTextAction reaches
 * the same handler as a Swing Action.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyTextActionListener implements ActionListener {

	private AppFrame frame;

	CopyTextActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.copyText(this.frame, evt);
	}
}
