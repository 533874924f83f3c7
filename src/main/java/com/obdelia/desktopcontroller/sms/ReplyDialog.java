/*
 * Modal dialog that shows a received SMS and sends a typed reply through the DeviceSession given
 * at construction.
 */
package com.obdelia.desktopcontroller.sms;

import com.obdelia.desktopcontroller.DeviceSession;

import javax.swing.JDialog;

public final class ReplyDialog extends JDialog {

	private ReplyPanel panel;
	DeviceSession desktop;
	String phoneNumber;
	
	public ReplyDialog(DeviceSession desktop) {
		this.desktop = desktop;
		panel = new ReplyPanel(this);
		getContentPane().add(panel);
		setModal(true);
		pack();
	}
	
	public final void display(String senderName,String senderNumber, String text) {
		// A leading "//" is stripped, so "//123" is stored and shown as "123"; the stored number
		// is the reply target.
		if(senderNumber.startsWith("//"))
			senderNumber = senderNumber.substring(2);
		
		phoneNumber = senderNumber;
		panel.senderLabel.setText(senderName+"("+phoneNumber+")");
		panel.historyText.setText(text);
		panel.replyArea.requestFocus();
		setVisible(true);
	}

	/**
	 * Sends to the number stored by the last display, then hides the dialog, which ends its modal
	 * wait.
	 */
	static final void reply( ReplyDialog dialog , String reply ) {
		System.out.println("Reply to Phone "+dialog.phoneNumber+" text "+reply);
		dialog.desktop.sendMessage( dialog.phoneNumber , reply );
		dialog.setVisible(false);
	}
	
}
