/*
 * Refills the contact dialog's message list model from one chat log when run.
 */
package com.obdelia.desktopcontroller;

import javax.swing.DefaultListModel;

import com.obdelia.desktopcontroller.bbmdb.ChatLog;

final class LoadEntriesTask implements Runnable {

	private AppFrame frame;

	private ChatLog log;

	LoadEntriesTask(AppFrame frame, ChatLog log) {
		this.frame = frame;
		this.log = log;
	}

	@Override
	public final void run() {
		DefaultListModel model = this.frame.contactDialog.messages;
		// Cleared first, so running again replaces the messages rather than appending them.
		model.removeAllElements();
		for (Object message : this.log.getMessages()) {
			model.addElement(message);
		}
	}
}
