package com.obdelia.desktopcontroller;

/**
 * While enabled and connected, calls requestBacklightOn every two minutes to keep the device awake.
 */
final class BacklightThread implements Runnable {

    private boolean stopRequested;
    private DeviceSession controller;
    private Thread backlightThread;

    BacklightThread(DeviceSession session) {
        controller = session;
        stopRequested = false;
    }

    final void startBacklight() {
        System.out.println("Starting backlight");

        // Only one worker runs at a time. A start call returns while a thread is still referenced.
        if (backlightThread != null) {
            return;
        }

        SettingsStore settings = SettingsStore.getInstance();
        // The setting is read on every start, and if it was never set the backlight stays off.
        if (!settings.getBoolean("backlighton", false)) {
            System.out.println("backlight not active");
            return;
        }

        stopRequested = false;

        backlightThread = new Thread(this);
        backlightThread.start();
    }

    final synchronized void stopBacklight() {
        // Stop requested
        stopRequested = true;
        // This wakes the two-minute wait in run, so the loop sees the stop flag at once. The short
        // wait then gives the worker the lock and time to leave the loop.
        notifyAll();
        try {
            wait(100);
        } catch (InterruptedException ex) {
        }
        backlightThread = null;
    }

    @Override
    public final void run() {
        System.out.println("Starting");
        while (true) {
            // The loop also ends as soon as the session reports it is no longer connected.
            if (stopRequested || !controller.connected) {
                break;
            } else {
                // Keep device awake
                System.out.println("Backlight ON");
                controller.requestBacklightOn();
            }

            synchronized (this) {
                try {
                    // Sleep for 2 minutes
                    wait(120 * 1000);
                } catch (Exception e) {
                }
            }
        }
    }
}
