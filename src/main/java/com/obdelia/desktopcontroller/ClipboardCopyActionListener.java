package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the copy button's action events to ButtonPanel.copyButtonActionPerformed with its panel.
 */
final class ClipboardCopyActionListener implements ActionListener {
    private ButtonPanel panel;

    ClipboardCopyActionListener(final ButtonPanel source) {
        this.panel = source;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
    	ButtonPanel.copyButtonActionPerformed(this.panel, e);
    }

}
