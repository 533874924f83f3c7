package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to ControllerFrame.handleSelection, passing the owning frame
 * first.
 */
final class FrameSelectionListener implements ListSelectionListener {
    private ControllerFrame owner;

    FrameSelectionListener(final ControllerFrame frame) {
        this.owner = frame;
    }

    @Override
    public final void valueChanged(final ListSelectionEvent e) {
       	ControllerFrame.handleSelection(this.owner, e);
    }

}
