package com.obdelia.desktopcontroller;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Passes pressed and released keys to the panel's key handler and drops typed events. Nothing is
 * sent while no handler is set.
 */
final class CanvasKeyListener implements KeyListener {
    private ImagePreviewPanel canvas;

    CanvasKeyListener(final ImagePreviewPanel canvas) {
        this.canvas = canvas;
    }

    @Override
	public final void keyTyped(final KeyEvent e) {
    }

    @Override
	public final void keyPressed(final KeyEvent e) {
        if (this.canvas.keyListener != null) this.canvas.keyListener.handleKeyEvent(e);
    }

    @Override
	public final void keyReleased(final KeyEvent e) {
        if (this.canvas.keyListener != null) this.canvas.keyListener.handleKeyEvent(e);
    }

}
