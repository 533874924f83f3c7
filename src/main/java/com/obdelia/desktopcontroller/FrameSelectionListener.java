package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to ControllerFrame.handleSelection, passing the owning frame
 * first.
 */
final class FrameSelectionListener implements ListSelectionListener {
    private ConnectPanel owner;

    FrameSelectionListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
    public final void valueChanged(final ListSelectionEvent e) {
       	ConnectPanel.recentHostsValueChanged(this.owner, e);
    }

}
