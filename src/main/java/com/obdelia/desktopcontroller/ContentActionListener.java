/*
 * Lets an AboutPanel receive action events through a separate listener object whose single panel
 * reference is fixed at construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to AboutPanel.closeButtonActionPerformed of its panel.
 */
final class ContentActionListener implements ActionListener {
    private AboutPanel panel;

    ContentActionListener(final AboutPanel panel) {
        this.panel = panel;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
       	// The original event object is passed on, so the panel's handler sees its source and
       	// command.
       	this.panel.closeButtonActionPerformed(e);
    }
}
