/*
 * Mouse motion listener that ignores drags and moves; its constructor takes an ImagePanel but
 * keeps nothing.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class NullMouseMotionListener implements MouseMotionListener {

	NullMouseMotionListener(ImagePanel parent) {
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
	}
}
