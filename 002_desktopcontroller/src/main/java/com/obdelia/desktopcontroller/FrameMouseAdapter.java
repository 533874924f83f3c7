package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks go to ControllerFrame.handleMouseClick. Other mouse events keep MouseAdapter's empty
 * defaults.
 */
final class FrameMouseAdapter extends MouseAdapter {
    private ControllerFrame owner;

    FrameMouseAdapter(final ControllerFrame frame) {
        this.owner = frame;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
      	ControllerFrame.handleMouseClick(this.owner, e);
    }
}
