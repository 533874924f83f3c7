package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the owner's endCallButtonActionPerformed. It keeps no state of its
 * own.
 */
final class ControllerEndCallListener implements ActionListener {

    private MainController owner;

    ControllerEndCallListener(MainController view) {
        owner = view;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainController.endCallButtonActionPerformed(owner, e);
    }
}
