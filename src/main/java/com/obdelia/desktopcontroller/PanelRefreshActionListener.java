package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards refresh button actions to ConnectPanel's static handler for this panel.
 */
final class PanelRefreshActionListener implements ActionListener {

	private ConnectPanel panel;

	PanelRefreshActionListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ConnectPanel.connectWifiActionPerformed(this.panel, evt);
	}
}
