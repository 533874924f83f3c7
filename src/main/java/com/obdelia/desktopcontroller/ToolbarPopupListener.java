/*
 * Shows the frame's viewPopupMenu at the pointer when a press or release on the toolbar is the
 * popup trigger.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToolbarPopupListener extends MouseAdapter {

	private AppFrame frame;

	ToolbarPopupListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
		showPopup(evt);
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
		showPopup(evt);
	}

	private void showPopup(MouseEvent evt) {
		// Checked on both press and release, since platforms raise the trigger on different ones.
		if (evt.isPopupTrigger()) {
			this.frame.viewPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}
}
