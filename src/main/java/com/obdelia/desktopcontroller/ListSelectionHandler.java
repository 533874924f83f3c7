/*
 * Forwards every list selection change, including events still adjusting, to
 * AppFrame.notificationSelectionChanged for the frame given at construction.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionHandler implements ListSelectionListener {

	private AppFrame frame;

	ListSelectionHandler(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		AppFrame.notificationSelectionChanged(this.frame, evt);
	}
}
