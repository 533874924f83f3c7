package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ClipboardPanel's static list handler for this panel.
 */
final class ListActionListener implements ActionListener {

	private ButtonPanel listPanel;

	ListActionListener(ButtonPanel listPanel) {
		this.listPanel = listPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ButtonPanel.performAction(this.listPanel, evt);
	}
}
