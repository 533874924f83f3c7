/*
 * Converts a click on the preview panel into image coordinates and hands them to the panel's mouse
 * listener as a MouseEvent2, then moves focus to the panel's owner. Only mouseClicked does
 * anything; the other MouseListener methods are empty.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import com.obdelia.desktopcontroller.event.MouseEvent2;

final class CanvasClickListener implements MouseListener {
    private ImagePreviewPanel canvas;

    CanvasClickListener(final ImagePreviewPanel canvas) {
        this.canvas = canvas;
    }

    @Override
	public final void mouseClicked(final MouseEvent e) {
        final int ox1, oy1, ox2, oy2;

        ox1 = this.canvas.getWidth();
        oy1 = this.canvas.getHeight();

        // top-left corner of the centered image
        ox2 = (ox1 - this.canvas.displayWidth - 4) / 2;
        oy2 = (oy1 - this.canvas.displayHeight - 4) / 2;

        // Example: a 500-wide panel showing a 400-wide image gives ox2 = (500 - 400 - 4) / 2 = 48,
        // so a click at x 148 becomes image x 100.
        final int x = e.getX() - ox2;
        final int y = e.getY() - oy2;
        // Clicks left of or above the image are dropped with no event and no focus change.
        if ((x < 0) || (y < 0)) {
            return;
        }

        if (this.canvas.scaled) {
            final double scaledX, scaledY;
            // With scale 0.5 the image x 100 maps back to 200, and the int cast truncates
            // fractions.
            scaledX = x / this.canvas.scale;
            scaledY = y / this.canvas.scale;
            this.canvas.mouseListener.handleMouseEvent(new MouseEvent2(0,
                    (int) scaledX, (int) scaledY));
        } else {
            this.canvas.mouseListener.handleMouseEvent(new MouseEvent2(0,
                    x, y));
        }
        this.canvas.owner.requestFocus();
    }

    @Override
	public final void mousePressed(final MouseEvent e) {

    }

    @Override
	public final void mouseReleased(final MouseEvent e) {

    }

    @Override
	public final void mouseEntered(final MouseEvent e) {

    }

    @Override
	public final void mouseExited(final MouseEvent e) {

    }
}
