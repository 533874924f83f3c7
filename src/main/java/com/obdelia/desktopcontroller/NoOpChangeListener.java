/*
 * Ignores every change event; the frame argument is accepted but never stored.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class NoOpChangeListener implements ChangeListener {

	NoOpChangeListener(AppFrame frame) {
	}

	@Override
	public final void stateChanged(ChangeEvent evt) {
	}
}
