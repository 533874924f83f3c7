package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Bluetooth refresh button's actions (start a device search, or cancel the running
 * one) to ConnectPanel's static handler for this panel.
 */
final class BluetoothRefreshAction implements ActionListener {

	private ConnectPanel panel;

	BluetoothRefreshAction(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ConnectPanel.refreshBluetoothActionPerformed(this.panel, evt);
	}
}
