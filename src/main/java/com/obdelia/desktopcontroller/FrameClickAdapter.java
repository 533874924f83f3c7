package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse clicks to ControllerFrame.handleClick; other mouse events do nothing.
 */
final class FrameClickAdapter extends MouseAdapter {
    private ConnectPanel owner;

    FrameClickAdapter(final ConnectPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        ConnectPanel.usbDeviceListMouseClicked(this.owner, e);
    }
}
