/*
 * Each mouse click queues a FrameRepainter, built with this listener and so its app field, onto
 * the AWT event thread.
 */
package com.obdelia.desktopcontroller;

import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TrayMouseListener extends MouseAdapter {

	final AppFrame app;

	TrayMouseListener(AppFrame app) {
		this.app = app;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		EventQueue.invokeLater(new FrameRepainter(this));
	}
}
