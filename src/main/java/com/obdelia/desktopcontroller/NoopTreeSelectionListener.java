/*
 * Discards every tree selection event; the constructor takes the frame but keeps no reference to
 * it.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class NoopTreeSelectionListener implements TreeSelectionListener {

	NoopTreeSelectionListener(AppFrame frame) {
	}

	@Override
	public final void valueChanged(TreeSelectionEvent evt) {
	}
}
