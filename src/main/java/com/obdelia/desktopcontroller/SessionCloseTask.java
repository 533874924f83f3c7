package com.obdelia.desktopcontroller;

final class SessionCloseTask implements Runnable {

    private String newUrl;
    private DeviceSession owner;

    SessionCloseTask(DeviceSession owner, String newUrl) {
        this.owner = owner;
        this.newUrl = newUrl;
    }

    /**
     * Reloads per-device data for newUrl. The workaround flag is cleared only after all three
     * loads return.
     */
    public final void run() {
        this.owner.loadBbmContacts();
        this.owner.messages.load(newUrl);
        ClipboardManager.getInstance().loadContacts(newUrl);

        this.owner.setWorkaround(false);
    }
}
