package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the Bluetooth device list to ConnectPanel's static handler for this
 * panel (a double-click connects).
 */
final class BluetoothListMouseListener extends MouseAdapter {

	private ConnectPanel panel;

	BluetoothListMouseListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		ConnectPanel.bluetoothDeviceListMouseClicked(this.panel, evt);
	}
}
