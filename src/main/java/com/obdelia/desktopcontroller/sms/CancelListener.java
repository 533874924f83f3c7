/*
 * Cancel button handler: clears the dialog's sent flag and hides it, so the modal open call
 * returns with sent false.
 */
package com.obdelia.desktopcontroller.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

	private NewSmsPanel panel;
	
	CancelListener(NewSmsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.panel.dialog.sent = false;
		this.panel.dialog.setVisible(false);
	}
	
}
