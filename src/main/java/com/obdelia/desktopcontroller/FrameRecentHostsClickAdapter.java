package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks go to ConnectPanel.recentHostsMouseClicked. Other mouse events keep MouseAdapter's empty
 * defaults.
 */
final class FrameRecentHostsClickAdapter extends MouseAdapter {
    private ConnectPanel owner;

    FrameRecentHostsClickAdapter(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
      	ConnectPanel.recentHostsMouseClicked(this.owner, e);
    }
}
