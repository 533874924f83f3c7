package com.obdelia.desktopcontroller;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Forwards hyperlink events to AboutPanel's static forwarder handler for the panel given here.
 */
final class InfoHyperlinkForwarder implements HyperlinkListener {
	private AboutPanel infoPanel;

	InfoHyperlinkForwarder(AboutPanel panel) {
		this.infoPanel = panel;
	}

	@Override
	public final void hyperlinkUpdate(HyperlinkEvent evt) {
		AboutPanel.openLink(evt);
	}
}
