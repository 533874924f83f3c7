package com.obdelia.desktopcontroller;

import javax.swing.JDialog;

public final class ConnectDialog extends JDialog {

    boolean closed;
    int resultCode = 0;

    String connectUrl;
    String userName;
    String password;
    
    ConnectPanel connectPanel;

    /**
     * Because the dialog is modal, setVisible(false) releases the caller blocked in
     * setVisible(true). The closed flag, inquiry stop and tab save come first so they are done by
     * the time that caller resumes.
     */
    final void close() {
	closed = true;
        connectPanel.cancelDeviceInquiry();
        connectPanel.saveLastTab();
	this.setVisible(false);
    }

    ConnectDialog() {
	
	this.setTitle("Connect");
        connectPanel = new ConnectPanel(this);
        this.getContentPane().add(connectPanel);
        this.setModal(true);
	this.pack();
	
	 
	this.addWindowListener(new ConnectDialogCloseListener(ConnectDialog.this));
	
    }
}
