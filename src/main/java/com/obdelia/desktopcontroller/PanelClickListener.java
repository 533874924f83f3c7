package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to ConnectPanel's static click handler.
 */
final class PanelClickListener extends MouseAdapter {

	private ConnectPanel panel;

	PanelClickListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		ConnectPanel.usbDeviceListMouseClicked(this.panel, evt);
	}
}
