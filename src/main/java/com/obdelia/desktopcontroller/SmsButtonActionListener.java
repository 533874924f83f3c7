/*
 * Swing action listener that hands each event, together with the frame given at construction, to
 * the static AppFrame.smsButtonPressed.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SmsButtonActionListener implements ActionListener {

	private AppFrame frame;

	SmsButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.smsButtonPressed(this.frame, evt);
	}
}
