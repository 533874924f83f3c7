package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to ControllerFrame.handleListSelection, passing the owning frame
 * first.
 */
final class FrameListSelectionListener implements ListSelectionListener {
    private ConnectPanel owner;

    FrameListSelectionListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
	public final void valueChanged(final ListSelectionEvent e) {
       	ConnectPanel.usbDeviceListValueChanged(this.owner,  e);
    }

}
