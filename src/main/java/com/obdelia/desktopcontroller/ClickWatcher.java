/*
 * Relays mouse clicks to AppFrame.screenScrollClicked with the stored frame; the adapter's other
 * mouse methods stay empty.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickWatcher extends MouseAdapter {

	private AppFrame frame;

	ClickWatcher(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		AppFrame.screenScrollClicked(this.frame, evt);
	}
}
