/*
 * Modal compose-SMS dialog: open stores the session, clears sent and blocks in setVisible until a
 * listener hides it. The caller then reads sent, phoneNumber and message.
 */
package com.obdelia.desktopcontroller.sms;

import com.obdelia.desktopcontroller.DeviceSession;

import javax.swing.JDialog;

public final class NewSmsDialog extends JDialog {

	public final void open(DeviceSession desktop) {
		this.sent = false;
		this.desktop = desktop;
		setVisible(true);
	}
	
	/** Other name of open(DeviceSession). */
	public final void showDialog(DeviceSession desktop) {
		open(desktop);
	}

	final void close() {
		this.sent = true;
		setVisible(false);
	}	
	
	public NewSmsDialog() {

		setTitle("New SMS");
		
		getContentPane().add(panel);
		setModal(true);
		pack();
	}

	DeviceSession desktop;
	/**
	 * Initialized before the constructor body runs, so the panel exists when it is added.
	 */
	private NewSmsPanel panel = new NewSmsPanel(this);
	public boolean sent;
	public String phoneNumber;
	public String message;
	
}
