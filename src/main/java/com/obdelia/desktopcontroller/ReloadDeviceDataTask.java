package com.obdelia.desktopcontroller;

final class ReloadDeviceDataTask implements Runnable {

    private String pin;
    private DeviceSession owner;

    ReloadDeviceDataTask(DeviceSession owner, String pin) {
        this.owner = owner;
        this.pin = pin;
    }

    /**
     * Reloads per-device data for pin. The workaround flag is cleared only after all three
     * loads return.
     */
    public final void run() {
        this.owner.loadBbmContacts();
        this.owner.messages.load(pin);
        ContactStore.getInstance().loadContacts(pin);

        this.owner.setWorkaround(false);
    }
}
