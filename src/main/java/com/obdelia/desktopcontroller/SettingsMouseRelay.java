package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse clicks, unchanged, to the owner's settingsListMouseClicked. Other mouse
 * events are ignored.
 */
final class SettingsMouseRelay extends MouseAdapter {

    private MainController owner;

    SettingsMouseRelay(MainController view) {
        owner = view;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        MainController.smsListMouseClicked(owner, e);
    }
}
