package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ClipboardPanel's static list handler for this panel.
 */
final class ListActionListener implements ActionListener {

	private ClipboardPanel listPanel;

	ListActionListener(ClipboardPanel listPanel) {
		this.listPanel = listPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ClipboardPanel.handleListAction(this.listPanel, evt);
	}
}
