package com.obdelia.desktopcontroller;

import javax.bluetooth.BluetoothStateException;
import javax.swing.JOptionPane;

final class ServiceSearchTask implements Runnable {
	ServiceSearchTask(ConnectPanel owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			System.out.println("Start searching service");
			owner.connectAgent.searchServices(null, owner.serviceUuids, owner.selectedDevice, owner.activePanel);
		} catch (BluetoothStateException e) {
			JOptionPane.showMessageDialog(owner.activePanel, "Bluetooth Error " + e);

			// On error, waiters on serviceLock are released so they do not wait forever, but only
			// after the modal message is dismissed.
			synchronized (owner.serviceLock) {
				System.out.println("Notifying");
				owner.serviceLock.notifyAll();
			}

			e.printStackTrace();
		}

	}

	private ConnectPanel owner;
}
