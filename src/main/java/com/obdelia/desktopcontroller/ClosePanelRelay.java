package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to CallNotificationPanel.dismissButtonActionPerformed with
 * the panel given at construction.
 */
final class ClosePanelRelay implements ActionListener {

    private CallNotificationPanel owner;

    ClosePanelRelay(CallNotificationPanel view) {
        owner = view;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        CallNotificationPanel.dismissButtonActionPerformed(owner, e);
    }
}
