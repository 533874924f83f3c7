package com.obdelia.desktopcontroller;

import javax.swing.JDialog;

/**
 * Dialog containing connect preferences, to connect the desktop to the device
 * 
 */
public final class ConnectDialog extends JDialog {

	/**
	 * Sets confirmed before hiding, so code waiting on the modal dialog sees it.
	 */
	final void confirm() {
		confirmed = true;
		panel.readFields();
		panel.applyFields();
		this.setVisible(false);
	}

	ConnectDialog() {
		super();
		String title = "Connect";
		this.setTitle(title);
		panel = new ControllerFrame(this);
		this.getContentPane().add(panel);
		// Modal: showing the dialog blocks the caller until it is hidden.
		this.setModal(true);
		this.pack();
		this.addWindowListener(new DialogCloseAdapter(this));
	}

	ControllerFrame panel;
	int result = 0;
	String value1;
	String value2;
	String value3;
	boolean confirmed;
}
