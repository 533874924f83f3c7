package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the owner's navigationButtonActionPerformed. It keeps no
 * state of its own.
 */
final class ControllerNavigationListener implements ActionListener {

    private MainController owner;

    ControllerNavigationListener(MainController view) {
        owner = view;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainController.navigationButtonActionPerformed(owner, e);
    }
}
