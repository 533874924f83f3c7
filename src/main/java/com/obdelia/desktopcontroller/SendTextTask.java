package com.obdelia.desktopcontroller;

/**
 * Adds the text to the session's messages first, then to the shared clipboard history.
 */
final class SendTextTask implements Runnable
{
    private DeviceSession controller;
    private String text;
    
    SendTextTask(DeviceSession owner, String text)
    {
        controller      = owner;
        this.text       = text;
    }
    
    @Override
    public final void run()
    {
        controller.messages.addText(text);
        ClipboardManager.getInstance().add(text);
    }
}
