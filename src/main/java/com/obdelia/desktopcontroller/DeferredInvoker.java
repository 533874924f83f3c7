package com.obdelia.desktopcontroller;

/**
 * Calls ControllerFrame.runDeferred on its frame when run.
 */
final class DeferredInvoker implements Runnable {
    private ConnectPanel owner;

	DeferredInvoker(final ConnectPanel frame) {
        this.owner = frame;
    }

	@Override
    public final void run() {
        ConnectPanel.refreshUsbDevices(this.owner);
    }
}
