/*
 * Starts a general-access Bluetooth device inquiry that reports to the owner's activePanel, then
 * waits on inquiryLock until another thread notifies it, clears inquiryAgent and calls
 * populateDevices.
 */
package com.obdelia.desktopcontroller;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;

final class DeviceInquiryTask implements Runnable {
	DeviceInquiryTask(ConnectPanel owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			synchronized (owner.inquiryLock) {
				// retrieve the singleton and start the device inquiry
				owner.inquiryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
				boolean started = owner.inquiryAgent.startInquiry(DiscoveryAgent.GIAC, owner.activePanel);

				// wait for device inquiry to complete
				if (started) {
					System.out.println("wait for device inquiry to complete...");
					// wait releases inquiryLock while blocked; if startInquiry returned false,
					// neither the wait nor populateDevices happens.
					owner.inquiryLock.wait();
					owner.inquiryAgent = null;
					owner.populateDevices();
					System.out.println(owner.btDevices.size() + " device(s) found");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ConnectPanel owner;
}
