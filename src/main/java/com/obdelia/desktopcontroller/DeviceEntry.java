/*
 * Wraps a discovered Bluetooth device so that a list shows it as its address, a dash and its
 * friendly name.
 */
package com.obdelia.desktopcontroller;

import java.io.IOException;

import javax.bluetooth.RemoteDevice;

final class DeviceEntry {
    RemoteDevice device;
    
    private String label;
    
    
    DeviceEntry(RemoteDevice rd){
	device = rd;
	label = device.getBluetoothAddress()+"-";
	// If the name lookup throws, the label stays as the address and the dash.
	try {
	    System.out.println("     name " + device.getFriendlyName(false));
	    label += device.getFriendlyName(false);
	} catch (IOException ex) {
	}
    }
    
    @Override
    final public String toString(){
	return label;
    }
}
