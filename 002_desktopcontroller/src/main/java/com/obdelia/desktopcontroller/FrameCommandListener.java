package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ControllerFrame.handleCommand together with the owning frame.
 */
final class FrameCommandListener implements ActionListener {
    private ControllerFrame owner;

    FrameCommandListener(final ControllerFrame frame) {
        this.owner = frame;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
    	ControllerFrame.handleCommand(this.owner, e);
    }
}
