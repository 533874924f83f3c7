package com.obdelia.desktopcontroller;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Forwards hyperlink events to AboutPanel's static openLink, which opens activated links.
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
