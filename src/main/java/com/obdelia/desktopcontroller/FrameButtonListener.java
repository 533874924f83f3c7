package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ControllerFrame.handleButtonAction with the owning frame.
 */
final class FrameButtonListener implements ActionListener {
    private ConnectPanel owner;

    FrameButtonListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
       	ConnectPanel.connectUsbActionPerformed(this.owner, e);
    }
}
