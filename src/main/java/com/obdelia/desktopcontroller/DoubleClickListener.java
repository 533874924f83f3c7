/*
 * Forwards every mouse click to AppFrame.notificationListClicked; the click count is not checked
 * here, so single clicks reach the handler too.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {

	private AppFrame frame;

	DoubleClickListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		AppFrame.notificationListClicked(this.frame, evt);
	}
}
