/*
 * Only mouse releases reach AppFrame.contactTreeClicked; presses, clicks and motion fall through
 * to MouseAdapter's empty defaults.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseClickHandler extends MouseAdapter {

	private AppFrame frame;

	MouseClickHandler(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
		AppFrame.contactTreeClicked(this.frame, evt);
	}
}
