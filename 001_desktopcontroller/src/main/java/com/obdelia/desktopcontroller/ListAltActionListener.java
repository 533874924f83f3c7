package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ClipboardPanel's static alternate list handler for this panel.
 */
final class ListAltActionListener implements ActionListener {

	private ClipboardPanel listPanel;

	ListAltActionListener(ClipboardPanel listPanel) {
		this.listPanel = listPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ClipboardPanel.handleListAltAction(this.listPanel, evt);
	}
}
