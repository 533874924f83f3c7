package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ClipboardPanel's static alternate list handler for this panel.
 */
final class ListAltActionListener implements ActionListener {

	private ButtonPanel listPanel;

	ListAltActionListener(ButtonPanel listPanel) {
		this.listPanel = listPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ButtonPanel.performButtonAction(this.listPanel, evt);
	}
}
