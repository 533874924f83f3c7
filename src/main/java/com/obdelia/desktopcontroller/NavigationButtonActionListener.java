/*
 * Hands each action event to AppFrame.navigationButtonPressed with the frame fixed at
 * construction, so the static handler gets the right frame.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NavigationButtonActionListener implements ActionListener {

	private AppFrame frame;

	NavigationButtonActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.navigationButtonPressed(this.frame, evt);
	}
}
