/*
 * Forwards each action event to AppFrame.refreshBbmContacts for the frame supplied at
 * construction, without inspecting the event itself.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshBbmContactsActionListener implements ActionListener {

	private AppFrame frame;

	RefreshBbmContactsActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.refreshBbmContacts(this.frame, evt);
	}
}
