/*
 * Passes each selection change, with the connect panel given at construction, to ConnectPanel's
 * static usbDeviceListValueChanged handler unchanged.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PanelUsbListSelectionListener implements ListSelectionListener {

	private ConnectPanel panel;

	PanelUsbListSelectionListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		ConnectPanel.usbDeviceListValueChanged(this.panel, evt);
	}
}
