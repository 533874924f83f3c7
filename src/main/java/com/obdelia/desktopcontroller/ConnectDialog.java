package com.obdelia.desktopcontroller;

import javax.swing.JDialog;

/**
 * Dialog containing connect preferences, to connect the desktop to the device
 * 
 */
public final class ConnectDialog extends JDialog {

    boolean accepted;
    // 1 Wi-Fi (wifiAddress), 3 USB (usbDevice: the PIN), 2 Bluetooth (bluetoothAddress: the URL)
    int connectionType = 0;

    String wifiAddress;
    String usbDevice;
    String bluetoothAddress;
    
    ConnectPanel connectPanel;

    /**
     * Because the dialog is modal, setVisible(false) releases the caller blocked in
     * setVisible(true). The accepted flag, inquiry stop and tab save come first so they are done by
     * the time that caller resumes.
     */
    final void close() {
	accepted = true;
        connectPanel.cancelDeviceInquiry();
        connectPanel.saveLastTab();
	this.setVisible(false);
    }

    /**
     * Other name of close().
     */
    final void confirm() {
        close();
    }

    ConnectDialog() {
	
	this.setTitle("Connect");
        connectPanel = new ConnectPanel(this);
        this.getContentPane().add(connectPanel);
        this.setModal(true);
	this.pack();
	
	 
	this.addWindowListener(new DialogCloseAdapter(this));
	
    }
}
