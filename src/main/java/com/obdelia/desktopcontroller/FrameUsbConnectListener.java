package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ConnectPanel.connectUsbActionPerformed with the owning panel.
 */
final class FrameUsbConnectListener implements ActionListener {
    private ConnectPanel owner;

    FrameUsbConnectListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
       	ConnectPanel.connectUsbActionPerformed(this.owner, e);
    }
}
