/*
 * Wraps the USB refresh as a Runnable so it can be queued and run later; the panel is fixed at
 * construction.
 */
package com.obdelia.desktopcontroller;

/**
 * Calls ConnectPanel.refreshUsbDevices on its panel when run.
 */
final class DeferredUsbRefreshTask implements Runnable {
    private ConnectPanel owner;

	DeferredUsbRefreshTask(final ConnectPanel frame) {
        this.owner = frame;
    }

	@Override
    public final void run() {
        ConnectPanel.refreshUsbDevices(this.owner);
    }
}
