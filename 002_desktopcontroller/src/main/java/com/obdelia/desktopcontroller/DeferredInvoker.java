package com.obdelia.desktopcontroller;

/**
 * Calls ControllerFrame.runDeferred on its frame when run.
 */
final class DeferredInvoker implements Runnable {
    private ControllerFrame owner;

	DeferredInvoker(final ControllerFrame frame) {
        this.owner = frame;
    }

	@Override
    public final void run() {
        ControllerFrame.runDeferred(this.owner);
    }
}
