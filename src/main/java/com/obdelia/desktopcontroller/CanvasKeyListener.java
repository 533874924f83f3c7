/*
 * Routes key presses and releases from a canvas either to an image preview panel's key listener or
 * to an image panel's key handler, depending on which constructor built it. Exactly one of the two
 * target fields is set, and typed keys are ignored.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class CanvasKeyListener implements KeyListener {

	private ImagePanel screen;
	private ImagePreviewPanel canvas;

	CanvasKeyListener(ImagePanel screen) {
		this.screen = screen;
	}

	CanvasKeyListener(final ImagePreviewPanel canvas) {
		this.canvas = canvas;
	}

	/** Built for an ImagePreviewPanel: its key handler gets the event, if one is set. */
	private void forwardToCanvas(final KeyEvent e) {
		if (this.canvas.keyListener != null) this.canvas.keyListener.handleKeyEvent(e);
	}

	@Override
	public final void keyTyped(KeyEvent evt) {
	}

	@Override
	public final void keyPressed(KeyEvent evt) {
		// A preview canvas takes precedence, and the return skips the screen path, whose field is
		// null in this case.
		if (this.canvas != null) {
			forwardToCanvas(evt);
			return;
		}
		if (this.screen.keyHandler != null) {
			this.screen.keyHandler.sendKeyEvent(evt);
		}
	}

	@Override
	public final void keyReleased(KeyEvent evt) {
		if (this.canvas != null) {
			forwardToCanvas(evt);
			return;
		}
		if (this.screen.keyHandler != null) {
			this.screen.keyHandler.sendKeyEvent(evt);
		}
	}
}
