/*
 * Runnable that wraps one discovered Bluetooth device in a DeviceEntry and adds it to the given
 * connect panel's btDevices list.
 */
package com.obdelia.desktopcontroller;

import javax.bluetooth.RemoteDevice;

final class DeviceAddTask implements Runnable {

	private RemoteDevice device;

	private ConnectPanel panel;

	DeviceAddTask(ConnectPanel panel, RemoteDevice device) {
		this.panel = panel;
		this.device = device;
	}

	@Override
	public final void run() {
		this.panel.btDevices.addElement(new DeviceEntry(device));
	}
}
