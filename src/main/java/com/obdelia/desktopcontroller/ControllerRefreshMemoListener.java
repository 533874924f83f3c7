package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the owner's refreshMemoButtonActionPerformed. It keeps no state of
 * its own.
 */
final class ControllerRefreshMemoListener implements ActionListener {

    private MainController owner;

    ControllerRefreshMemoListener(MainController view) {
        owner = view;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainController.refreshMemoButtonActionPerformed(owner, e);
    }
}
