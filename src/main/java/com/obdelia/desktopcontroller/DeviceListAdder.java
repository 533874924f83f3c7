package com.obdelia.desktopcontroller;

import javax.bluetooth.RemoteDevice;

/**
 * When run, adds one RemoteDeviceEntry for the device to the panel's btDevices list.
 */
final class DeviceListAdder implements Runnable {
	private ConnectPanel owner;
	private RemoteDevice device;
    DeviceListAdder(final ConnectPanel owner, RemoteDevice d) {
    	this.owner = owner;
    	this.device = d;
    }
    @Override
	public final void run() {
        this.owner.btDevices.addElement(new RemoteDeviceEntry(this.device));
    }
}
