/*
 * Modal About dialog whose only content is an AboutPanel given this dialog, sized to it by pack.
 */
package com.obdelia.desktopcontroller;

import javax.swing.JDialog;

public final class AboutDialog extends JDialog {

    AboutDialog() {
        aboutPanel = new AboutPanel(this);
        setTitle("About");
        getContentPane().add(aboutPanel);
        setModal(true);
        pack();
    }

    private AboutPanel aboutPanel;
}
