package com.obdelia.desktopcontroller;

/**
 * Show the connecting status
 * 
 */
final class ConnectStatusTask implements Runnable {
	ConnectStatusTask(ControllerFrame owner) {
		this.owner = owner;
	}

	/**
	 * Wrapped in a Runnable so the status update can be queued on another thread.
	 */
	public final void run() {
		owner.statusPanel.setStatus("Connecting to device");
	}

	private ControllerFrame owner;
}
