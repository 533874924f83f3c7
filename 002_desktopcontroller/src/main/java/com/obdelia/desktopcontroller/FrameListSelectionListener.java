package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to ControllerFrame.handleListSelection, passing the owning frame
 * first.
 */
final class FrameListSelectionListener implements ListSelectionListener {
    private ControllerFrame owner;

    FrameListSelectionListener(final ControllerFrame frame) {
        this.owner = frame;
    }

    @Override
	public final void valueChanged(final ListSelectionEvent e) {
       	ControllerFrame.handleListSelection(this.owner,  e);
    }

}
