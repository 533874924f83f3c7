package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the send button's action events to ButtonPanel.sendButtonActionPerformed with its panel.
 */
final class ClipboardSendActionListener implements ActionListener {
    private ButtonPanel panel;

    ClipboardSendActionListener(final ButtonPanel source) {
        this.panel = source;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
    	ButtonPanel.sendButtonActionPerformed(this.panel, e);
    }

}
