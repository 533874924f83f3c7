/*
 * Mouse adapter that passes clicks, with its connect panel, to ConnectPanel's static
 * recentHostsMouseClicked; other mouse events keep the adapter's empty defaults.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelRecentHostsClickListener extends MouseAdapter {

	private ConnectPanel panel;

	PanelRecentHostsClickListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		ConnectPanel.recentHostsMouseClicked(this.panel, evt);
	}
}
