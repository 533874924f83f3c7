/*
 * Sends each selection change, along with the connect panel given at construction, to
 * ConnectPanel's static recentHostsValueChanged handler, passing the event through unchanged.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PanelRecentHostsSelectionListener implements ListSelectionListener {
	private ConnectPanel panel;

	PanelRecentHostsSelectionListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		ConnectPanel.recentHostsValueChanged(this.panel, evt);
	}
}
