package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to ConnectPanel.usbDeviceListValueChanged, passing the owning panel
 * first.
 */
final class FrameUsbListSelectionListener implements ListSelectionListener {
    private ConnectPanel owner;

    FrameUsbListSelectionListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
	public final void valueChanged(final ListSelectionEvent e) {
       	ConnectPanel.usbDeviceListValueChanged(this.owner,  e);
    }

}
