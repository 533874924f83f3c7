package com.obdelia.desktopcontroller;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Forwards hyperlink events to AboutPanel.openLink. It keeps the panel this listener
 * belongs to.
 */
final class ContentLinkListener implements HyperlinkListener {
    private AboutPanel panel;

    ContentLinkListener(final AboutPanel panel) {
        this.panel = panel;
    }

    @Override
	public final void hyperlinkUpdate(final HyperlinkEvent e) {
       	AboutPanel.openLink(e);
    }
}
