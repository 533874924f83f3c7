package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to ChatLogFrame's static handler for this frame.
 */
final class FrameActionListener implements ActionListener {

	private ChatLogFrame frame;

	FrameActionListener(ChatLogFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ChatLogFrame.handleAction(this.frame, evt);
	}
}
