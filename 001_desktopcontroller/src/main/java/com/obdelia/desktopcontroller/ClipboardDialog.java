package com.obdelia.desktopcontroller;

import java.awt.EventQueue;

import javax.swing.JDialog;

public final class ClipboardDialog extends JDialog implements Task {

    PhoneConnection owner;
    ClipboardPanel panel;

    /**
     * Runs as the connection's clipboard listener. The UI update is posted to the Swing event
     * thread because the caller may be another thread.
     */
    @Override
    public final void execute() {
        EventQueue.invokeLater(new StatusTextUpdater(this));
    }

    ClipboardDialog(PhoneConnection owner) {
        this.owner = owner;
        owner.setClipboardListener(this);
        setTitle("Clipboard");
        panel = new ClipboardPanel(this);
        getContentPane().add(panel);
        setModal(false);
        pack();
    }
}
