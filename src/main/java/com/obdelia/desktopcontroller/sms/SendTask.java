package com.obdelia.desktopcontroller.sms;

import com.obdelia.desktopcontroller.ClipboardManager;

/**
 * Loads contacts through ClipboardManager using the panel's dialog session, off the event thread.
 */
final class SendTask implements Runnable {

	private NewSmsPanel panel;
	private NewSmsPanel p;
	
	SendTask(NewSmsPanel panel,NewSmsPanel p) {
		this.panel = panel;
		this.p = p;
	}
	
	@Override
	public final void run() {
		ClipboardManager.getInstance().loadContacts( this.panel.dialog.desktop , this.p );
	}
	
}
