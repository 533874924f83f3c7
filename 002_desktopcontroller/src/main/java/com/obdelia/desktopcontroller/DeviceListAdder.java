package com.obdelia.desktopcontroller;

import javax.bluetooth.RemoteDevice;

/**
 * When run, adds one RemoteDeviceEntry for the device to the frame's deviceList.
 */
final class DeviceListAdder implements Runnable {
	private ControllerFrame owner;
	private RemoteDevice device;
    DeviceListAdder(final ControllerFrame owner, RemoteDevice d) {
    	this.owner = owner;
    	this.device = d;
    }
    @Override
	public final void run() {
        this.owner.deviceList.addElement(new RemoteDeviceEntry(this.device));
    }
}
