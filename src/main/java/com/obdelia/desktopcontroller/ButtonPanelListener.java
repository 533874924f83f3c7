package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ButtonPanel.performButtonAction, not performAction, with its panel.
 */
final class ButtonPanelListener implements ActionListener {
    private ButtonPanel panel;

    ButtonPanelListener(final ButtonPanel source) {
        this.panel = source;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
    	ButtonPanel.performButtonAction(this.panel, e);
    }

}
