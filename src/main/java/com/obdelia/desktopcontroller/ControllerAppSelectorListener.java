package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the owner's appSelectorActionPerformed. It keeps no state
 * of its own.
 */
final class ControllerAppSelectorListener implements ActionListener {

    private MainController owner;

    ControllerAppSelectorListener(MainController view) {
        owner = view;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainController.appSelectorActionPerformed(owner, e);
    }
}
