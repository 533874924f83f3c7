/*
 * Every selection change reaches recentHostsValueChanged, including each intermediate event fired
 * while the selection is still adjusting, because no getValueIsAdjusting filter is applied in this
 * listener.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to ConnectPanel.recentHostsValueChanged, passing the owning panel
 * first.
 */
final class FrameRecentHostsSelectionListener implements ListSelectionListener {
    private ConnectPanel owner;

    FrameRecentHostsSelectionListener(final ConnectPanel frame) {
        this.owner = frame;
    }

    @Override
    public final void valueChanged(final ListSelectionEvent e) {
       	ConnectPanel.recentHostsValueChanged(this.owner, e);
    }

}
