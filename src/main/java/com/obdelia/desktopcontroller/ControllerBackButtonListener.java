package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the owner's backButtonActionPerformed. It keeps no
 * state of its own.
 */
final class ControllerBackButtonListener implements ActionListener {

    private MainController owner;

    ControllerBackButtonListener(MainController view) {
        owner = view;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainController.backButtonActionPerformed(owner, e);
    }
}
