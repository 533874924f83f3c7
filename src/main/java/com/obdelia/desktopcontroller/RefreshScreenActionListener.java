/*
 * Plain ActionListener that calls AppFrame.refreshScreen with the stored frame, the same call
 * RefreshScreenAction makes as an Action.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshScreenActionListener implements ActionListener {

	private AppFrame frame;

	RefreshScreenActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.refreshScreen(this.frame, evt);
	}
}
