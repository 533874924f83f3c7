package com.obdelia.desktopcontroller;

/**
 * Runs ConnectPanel.refreshUsbDevices for one panel when executed.
 */
final class PanelUsbRefreshTask implements Runnable {

	private ConnectPanel panel;

	PanelUsbRefreshTask(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		ConnectPanel.refreshUsbDevices(this.panel);
	}

}
