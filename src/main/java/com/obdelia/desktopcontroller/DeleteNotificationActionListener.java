/*
 * Forwards each action event, unchanged, to AppFrame.deleteNotification together with the frame
 * stored at construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteNotificationActionListener implements ActionListener {

	private AppFrame frame;

	DeleteNotificationActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.deleteNotification(this.frame, evt);
	}
}
