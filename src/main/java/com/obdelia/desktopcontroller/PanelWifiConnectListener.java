package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Wi-Fi connect button's actions to ConnectPanel's static handler for this panel.
 */
final class PanelWifiConnectListener implements ActionListener {

	private ConnectPanel panel;

	PanelWifiConnectListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ConnectPanel.connectWifiActionPerformed(this.panel, evt);
	}
}
