/*
 * Whenever the connect dialog is closing or closed, cancels the connect panel's device inquiry and
 * then saves its last tab.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseAdapter extends WindowAdapter {

    private ConnectDialog dialog;

    DialogCloseAdapter(ConnectDialog dial) {
        dialog = dial;
    }

    /**
     * Closing and then disposing the dialog can deliver both events, so both calls may run twice.
     */
    @Override
    public final void windowClosed(WindowEvent e) {
        dialog.connectPanel.cancelDeviceInquiry();
        dialog.connectPanel.saveLastTab();
        System.out.println("connect dialog  closed event received");
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.connectPanel.cancelDeviceInquiry();
        dialog.connectPanel.saveLastTab();
        System.out.println("jdialog window closing event received");
    }
}
