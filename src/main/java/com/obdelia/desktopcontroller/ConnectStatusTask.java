/*
 * Runnable that, when run, shows a fixed "Connecting to device" text through the owning panel's
 * connectionState.
 */
package com.obdelia.desktopcontroller;

/**
 * Show the connecting status
 * 
 */
final class ConnectStatusTask implements Runnable {
	ConnectStatusTask(ConnectPanel owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.connectionState.showMessage("Connecting to device");
	}

	private ConnectPanel owner;
}
