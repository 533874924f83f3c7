package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the cancel handler of the WaitPanel given here.
 */
final class WaitPanelActionListener implements ActionListener {

	private WaitPanel target;

	WaitPanelActionListener(WaitPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		this.target.cancelButtonActionPerformed(evt);
	}
}
