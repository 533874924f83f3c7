package com.obdelia.desktopcontroller;

/**
 * Loads the notifications saved for the PIN into the session's messages first, then the contacts.
 */
final class LoadDeviceDataTask implements Runnable
{
    private DeviceSession controller;
    private String pin;
    
    LoadDeviceDataTask(DeviceSession owner, String pin)
    {
        controller      = owner;
        this.pin        = pin;
    }
    
    @Override
    public final void run()
    {
        controller.messages.addText(pin);
        ContactStore.getInstance().add(pin);
    }
}
