package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse clicks to ConnectPanel.usbDeviceListMouseClicked; other mouse events do nothing.
 */
final class FrameUsbListClickAdapter extends MouseAdapter {
    private ConnectPanel owner;

    FrameUsbListClickAdapter(final ConnectPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        ConnectPanel.usbDeviceListMouseClicked(this.owner, e);
    }
}
