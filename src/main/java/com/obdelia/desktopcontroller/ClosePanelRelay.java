package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the panel's closeButtonActionPerformed. It keeps no state
 * of its own.
 */
final class ClosePanelRelay implements ActionListener {

    private CallNotificationPanel owner;

    ClosePanelRelay(CallNotificationPanel view) {
        owner = view;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        CallNotificationPanel.access$000(owner, e);
    }
}
