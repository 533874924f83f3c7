package com.obdelia.desktopcontroller;

/**
 * Runs ConnectPanel's init handler for one panel when executed.
 */
final class PanelInitTask implements Runnable {

	private ConnectPanel panel;

	PanelInitTask(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		ConnectPanel.refreshUsbDevices(this.panel);
	}

}
