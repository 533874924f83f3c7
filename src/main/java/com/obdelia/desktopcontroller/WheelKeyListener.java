/*
 * Turns mouse wheel movement over the preview panel into synthetic key presses for the panel's key
 * listener: up when the wheel turns away from the user, down otherwise.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelKeyListener implements MouseWheelListener {
    private ImagePreviewPanel canvas;

    WheelKeyListener(final ImagePreviewPanel canvas) {
        this.canvas = canvas;
    }

    @Override
	public final void mouseWheelMoved(final MouseWheelEvent e) {
        int clicks = e.getWheelRotation();
        // Negative rotation means away from the user. Each wheel event sends one KEY_PRESSED,
        // however many notches it holds, and a zero rotation counts as down.
        if (clicks < 0) {
            final KeyEvent ke;
            ke = new KeyEvent(this.canvas.self,
                    java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0x0,
                    java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            // With no key listener set, the event is dropped.
            if (this.canvas.keyListener != null) this.canvas.keyListener.handleKeyEvent(ke);
        } else {
            final KeyEvent ke;
            ke = new KeyEvent(this.canvas.self,
                    java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0x0,
                    java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            if (this.canvas.keyListener != null) this.canvas.keyListener.handleKeyEvent(ke);
        }
    }
}
