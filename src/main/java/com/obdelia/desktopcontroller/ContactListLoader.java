/*
 * Runnable that replaces the contents of the chat log frame's messages model with one ChatLog's
 * messages, clearing it first and then appending each in vector order, so an empty vector leaves
 * an empty list.
 */
package com.obdelia.desktopcontroller;

import java.util.Vector;

/**
 * Set contact list
 * 
 */
final class ContactListLoader implements Runnable {

	ContactListLoader(MainController owner, com.obdelia.desktopcontroller.bbmdb.ChatLog source) {
		this.owner = owner;
		this.source = source;
	}

	public final void run() {
		owner.chatLogFrame.messages.removeAllElements();
		Vector<com.obdelia.desktopcontroller.bbmdb.ChatMessage> v = source.getMessages();
		for (com.obdelia.desktopcontroller.bbmdb.ChatMessage c : v) {
			owner.chatLogFrame.messages.addElement(c);
		}
	}

	private MainController owner;

	private com.obdelia.desktopcontroller.bbmdb.ChatLog source;
}
