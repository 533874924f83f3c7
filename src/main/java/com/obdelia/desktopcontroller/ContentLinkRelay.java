package com.obdelia.desktopcontroller;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Forwards hyperlink events to AboutPanel.openLink, which opens activated links in the browser.
 */
final class ContentLinkRelay implements HyperlinkListener {
    private AboutPanel panel;

    ContentLinkRelay(final AboutPanel constructor) {
        this.panel = constructor;
    }

    @Override
	public final void hyperlinkUpdate(final HyperlinkEvent e) {
       	AboutPanel.openLink(e);
    }
}
