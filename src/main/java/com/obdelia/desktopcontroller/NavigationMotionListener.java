/*
 * Motion listener for NavigationButton that records the pointer position on every move. While the
 * button is hovered and enabled, it divides the button into a 3×3 grid and sets the zone and
 * matching icon. Drags are ignored.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class NavigationMotionListener implements MouseMotionListener
{
	private NavigationButton button;

	NavigationMotionListener(NavigationButton button)
	{
		this.button = button;
	}

	@Override
    public final void mouseDragged(MouseEvent e)
	{
	}

	@Override
    public final void mouseMoved(MouseEvent e)
	{
		// The position is stored even when the button is not hovered or not enabled, so it is
		// already current when hovering starts.
		this.button.mouseX = e.getX();
		this.button.mouseY = e.getY();
		// Pick the zone under the pointer: 1 up, 2 down, 3 left, 4 right, 5 center
		if ((this.button.hovered) && (this.button.isEnabled()))
		{
			// The middle band lies strictly between one third and two thirds of the height, using
			// integer division: height 90 gives 30 < y < 60. The width is split into left, center
			// and right the same way.
			if ((this.button.mouseY > (this.button.getHeight() / 3)) && (this.button.mouseY < (this.button.getHeight() * 2 / 3)))
			{
				if (this.button.mouseX < (this.button.getWidth() / 3))
				{
					this.button.zone = 3;
					this.button.setIcon(this.button.leftIcon);
				}
				else if (this.button.mouseX > (this.button.getWidth() * 2 / 3))
				{
					this.button.zone = 4;
					this.button.setIcon(this.button.rightIcon);
				}
				else
				{
					this.button.zone = 5;
					this.button.setIcon(this.button.centerIcon);
				}
			}
			else if (this.button.mouseY < (this.button.getHeight() / 3))
			{
				// The top row, corners included, counts as up; the bottom row below counts as
				// down.
				this.button.zone = 1;
				this.button.setIcon(this.button.upIcon);
			}
			else if (this.button.mouseY > (this.button.getHeight() * 2 / 3))
			{
				this.button.zone = 2;
				this.button.setIcon(this.button.downIcon);
			}
			else
			{
				// Reached only on a band boundary: with height 90 and y = 30, no band test holds,
				// so the position counts as center.
				this.button.zone = 5;
				this.button.setIcon(this.button.centerIcon);
			}
			this.button.repaint();
		}
	}
}
