package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to AboutPanel.closeButtonActionPerformed of the panel given here.
 */
final class InfoActionListener implements ActionListener {

	private AboutPanel infoPanel;

	InfoActionListener(AboutPanel panel) {
		this.infoPanel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		this.infoPanel.closeButtonActionPerformed(evt);
	}
}
