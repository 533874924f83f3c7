/*
 * Hands each action event, together with the frame given at construction, to the static
 * ChatLogFrame.handleAction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChatLogActionListener implements ActionListener {
	private ChatLogFrame panel;

	ChatLogActionListener(final ChatLogFrame source) {
		this.panel = source;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		ChatLogFrame.handleAction(this.panel, e);
	}
}
