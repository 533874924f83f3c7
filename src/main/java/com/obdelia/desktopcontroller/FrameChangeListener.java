package com.obdelia.desktopcontroller;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every change event to ConnectPanel.tabsStateChanged together with the owning
 * frame.
 */
final class FrameChangeListener implements ChangeListener {
    private ConnectPanel owner;

    FrameChangeListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
	public final void stateChanged(final ChangeEvent e) {
       	ConnectPanel.tabsStateChanged(this.owner, e);
    }
}
