package com.obdelia.desktopcontroller;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Forwards presses and releases to the key handler; typed events are dropped. Nothing is sent
 * while the handler is null.
 */
final class CanvasKeyListener implements KeyListener {

	private ImagePanel screen;

	CanvasKeyListener(ImagePanel screen) {
		this.screen = screen;
	}

	@Override
	public final void keyTyped(KeyEvent evt) {
	}

	@Override
	public final void keyPressed(KeyEvent evt) {
		if (this.screen.keyHandler != null) {
			this.screen.keyHandler.sendKeyEvent(evt);
		}
	}

	@Override
	public final void keyReleased(KeyEvent evt) {
		if (this.screen.keyHandler != null) {
			this.screen.keyHandler.sendKeyEvent(evt);
		}
	}
}
