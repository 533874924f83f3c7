/*
 * Turns mouse clicks on an image panel into pointer events for its mouse handler. Each click is
 * shifted into image coordinates and, when the panel is scaled, mapped back to unscaled ones; all
 * other mouse events are ignored.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import com.obdelia.desktopcontroller.event.MouseEvent2;

final class CanvasMouseListener implements MouseListener {

	private ImagePanel screen;

	CanvasMouseListener(ImagePanel screen) {
		this.screen = screen;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		if (this.screen.mouseHandler == null)
			return;
		int x = evt.getX();
		int y = evt.getY();
		int w = this.screen.getWidth();
		int h = this.screen.getHeight();
		// The image is centered inside a 4-pixel margin. For example, width 808 and viewWidth 400
		// give (808-400-4)/2 = 202, so a click at x 250 becomes 48.
		int panelXOffset = (w - this.screen.viewWidth - 4) / 2;
		int panelYOffset = (h - this.screen.viewHeight - 4) / 2;
		x -= panelXOffset;
		y -= panelYOffset;

		if (x >= 0 && y >= 0) {
			// With scale 0.5, that 48 is sent as 96, and the int cast truncates any fraction.
			if (this.screen.scaled) {
				this.screen.mouseHandler.sendPointerEvent(new MouseEvent2(0, (int) (x / this.screen.scale), (int) (y / this.screen.scale)));
			} else {
				this.screen.mouseHandler.sendPointerEvent(new MouseEvent2(0, x, y));
			}
			// Focus goes back to the focus target after each click that passes the check.
			this.screen.focusTarget.requestFocus();
		}
	}

	@Override
	public final void mouseEntered(MouseEvent evt) {
	}

	@Override
	public final void mouseExited(MouseEvent evt) {
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
	}
}
