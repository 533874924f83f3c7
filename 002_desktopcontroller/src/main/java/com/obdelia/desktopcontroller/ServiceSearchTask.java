package com.obdelia.desktopcontroller;

import javax.bluetooth.BluetoothStateException;
import javax.swing.JOptionPane;

final class ServiceSearchTask implements Runnable {
	ServiceSearchTask(ControllerFrame owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			System.out.println("Start searching service");
			owner.serviceAgent.searchServices(null, owner.attrIds, owner.uuids, owner.listener);
		} catch (BluetoothStateException e) {
			JOptionPane.showMessageDialog(owner.listener, "Bluetooth Error " + e);

			// On error, waiters on searchLock are released so they do not wait forever, but only
			// after the modal message is dismissed.
			synchronized (owner.searchLock) {
				System.out.println("Notifying");
				owner.searchLock.notifyAll();
			}

			e.printStackTrace();
		}

	}

	private ControllerFrame owner;
}
