/*
 * Relays ancestor-resize events to AppFrame.screenScrollAncestorResized with the stored frame; the
 * adapter's ancestorMoved stays empty, so move events are dropped.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;

final class AncestorBoundsListener extends HierarchyBoundsAdapter {

	private AppFrame frame;

	AncestorBoundsListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void ancestorResized(HierarchyEvent evt) {
		AppFrame.screenScrollAncestorResized(this.frame, evt);
	}
}
