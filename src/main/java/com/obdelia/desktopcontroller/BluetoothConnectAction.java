package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Bluetooth connect button's actions to ConnectPanel's static handler for this panel.
 */
final class BluetoothConnectAction implements ActionListener {

	private ConnectPanel panel;

	BluetoothConnectAction(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ConnectPanel.connectBluetoothActionPerformed(this.panel, evt);
	}
}
