package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ControllerFrame.handleCommand together with the owning frame.
 */
final class FrameCommandListener implements ActionListener {
    private ConnectPanel owner;

    FrameCommandListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
    	ConnectPanel.connectWifiActionPerformed(this.owner, e);
    }
}
