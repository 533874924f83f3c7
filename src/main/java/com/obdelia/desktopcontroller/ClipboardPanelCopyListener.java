package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ButtonPanel's static copy-button handler for this panel.
 */
final class ClipboardPanelCopyListener implements ActionListener {

	private ButtonPanel listPanel;

	ClipboardPanelCopyListener(ButtonPanel listPanel) {
		this.listPanel = listPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ButtonPanel.copyButtonActionPerformed(this.listPanel, evt);
	}
}
