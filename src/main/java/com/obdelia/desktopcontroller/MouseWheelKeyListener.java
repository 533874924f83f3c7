/*
 * Turns mouse wheel movement over an image panel into synthetic up or down arrow key presses, sent
 * through the panel's key handler with the panel's self as source.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class MouseWheelKeyListener implements MouseWheelListener {

	private ImagePanel screen;

	MouseWheelKeyListener(ImagePanel screen) {
		this.screen = screen;
	}

	@Override
	public final void mouseWheelMoved(MouseWheelEvent e) {
		if (this.screen.keyHandler == null)
			return;
		int rotation = e.getWheelRotation();
		// Only the sign counts: a rotation of -3 still sends a single up press, and zero counts as
		// down. No matching key release is sent.
		if (rotation < 0) {
			KeyEvent ke = new KeyEvent(this.screen.self, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
			if (this.screen.keyHandler != null) {
				this.screen.keyHandler.sendKeyEvent(ke);
			}
		} else {
			KeyEvent ke = new KeyEvent(this.screen.self, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
			if (this.screen.keyHandler != null) {
				this.screen.keyHandler.sendKeyEvent(ke);
			}
		}
	}
}
