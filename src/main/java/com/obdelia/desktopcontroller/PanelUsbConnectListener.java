/*
 * Passes each action event, with the connect panel given at construction, to ConnectPanel's static
 * connectUsbActionPerformed handler.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelUsbConnectListener implements ActionListener {

	private ConnectPanel panel;

	PanelUsbConnectListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ConnectPanel.connectUsbActionPerformed(this.panel, evt);
	}
}
