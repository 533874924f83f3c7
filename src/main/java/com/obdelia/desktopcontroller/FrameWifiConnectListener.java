package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ConnectPanel.connectWifiActionPerformed together with the owning panel.
 */
final class FrameWifiConnectListener implements ActionListener {
    private ConnectPanel owner;

    FrameWifiConnectListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
    	ConnectPanel.connectWifiActionPerformed(this.owner, e);
    }
}
