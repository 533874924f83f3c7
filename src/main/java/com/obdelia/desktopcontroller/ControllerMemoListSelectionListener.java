package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes every list selection event unchanged to the owner's memoListValueChanged. It keeps no
 * state.
 */
final class ControllerMemoListSelectionListener implements ListSelectionListener {

    private MainController owner;

    ControllerMemoListSelectionListener(MainController view) {
        owner = view;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        MainController.memoListValueChanged(owner, e);
    }
}
