/*
 * Only completed clicks are relayed, to usbDeviceListMouseClicked with the stored panel; presses,
 * releases and movement use MouseAdapter's empty defaults.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to ConnectPanel's static click handler.
 */
final class PanelUsbListClickListener extends MouseAdapter {

	private ConnectPanel panel;

	PanelUsbListClickListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		ConnectPanel.usbDeviceListMouseClicked(this.panel, evt);
	}
}
