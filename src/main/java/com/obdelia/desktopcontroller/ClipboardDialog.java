package com.obdelia.desktopcontroller;

import java.awt.EventQueue;

import javax.swing.JDialog;

public final class ClipboardDialog extends JDialog implements Refreshable
{
    DeviceSession controller;
    ButtonPanel   panel;
    
    /**
     * Runs as the connection's clipboard listener. The UI update is posted to the Swing event
     * thread because the caller may be another thread.
     */
    @Override
    public final void refresh()
    {
        // refresh may be called off the Swing thread, so the update is queued onto the event
        // thread.
        EventQueue.invokeLater(new SetStatusTextTask(this));
    }
    
    /** Other name of refresh(). */
    public final void execute() {
        refresh();
    }
    
    ClipboardDialog(DeviceSession owner)
    {
        super();

        controller = owner;
        // Registers this dialog as the session's text callback.
        controller.setTextCallback(this);

        setTitle("Clipboard");
        panel = new ButtonPanel(this);

        getContentPane().add(panel);
        // Non-modal, so other windows stay usable while it is open.
        setModal(false);
        pack();
    }
}
