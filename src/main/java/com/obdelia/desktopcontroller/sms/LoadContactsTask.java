package com.obdelia.desktopcontroller.sms;

import com.obdelia.desktopcontroller.ContactStore;

/**
 * Loads contacts through ContactStore using the panel's dialog session, off the event thread.
 */
final class LoadContactsTask implements Runnable {

	private NewSmsPanel panel;
	private NewSmsPanel parent;
	
	LoadContactsTask(NewSmsPanel panel,NewSmsPanel parent) {
		this.panel = panel;
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		ContactStore.getInstance().loadContacts( this.panel.dialog.desktop , this.parent );
	}
	
}
