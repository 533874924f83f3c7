package com.obdelia.desktopcontroller.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshContactsListener implements ActionListener {

	private NewSmsPanel panel;
	
	RefreshContactsListener(NewSmsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The contact list request goes first. Contact loading then runs on its own thread so the
		// click handler returns at once.
		this.panel.dialog.desktop.requestContactList();
		new Thread(new LoadContactsTask(this.panel,this.panel)).start();
	}
	
}
