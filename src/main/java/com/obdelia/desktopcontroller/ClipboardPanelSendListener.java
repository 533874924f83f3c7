package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ButtonPanel's static send-button handler for this panel.
 */
final class ClipboardPanelSendListener implements ActionListener {

	private ButtonPanel listPanel;

	ClipboardPanelSendListener(ButtonPanel listPanel) {
		this.listPanel = listPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ButtonPanel.sendButtonActionPerformed(this.listPanel, evt);
	}
}
