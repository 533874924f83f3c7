package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ButtonPanel.performAction, not performButtonAction, with its panel.
 */
final class ButtonPanelActionListener implements ActionListener {
    private ButtonPanel panel;

    ButtonPanelActionListener(final ButtonPanel source) {
        this.panel = source;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
    	ButtonPanel.performAction(this.panel, e);
    }

}
