package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse clicks, unchanged, to the owner's smsListMouseClicked. Other mouse
 * events are ignored.
 */
final class ControllerSmsListMouseListener extends MouseAdapter {

    private MainController owner;

    ControllerSmsListMouseListener(MainController view) {
        owner = view;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        MainController.smsListMouseClicked(owner, e);
    }
}
