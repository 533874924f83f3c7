package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tracks whether the pointer is over the navigation button. Entering lets NavigationMotionListener
 * pick zones; leaving clears the zone to 0 (none) and shows the plain icon again.
 */
final class NavigationMouseListener extends MouseAdapter
{
	private NavigationButton button;

	NavigationMouseListener(NavigationButton button)
	{
		this.button = button;
	}

	@Override
	public final void mouseEntered(MouseEvent e)
	{
		this.button.hovered = true;
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
		this.button.hovered = false;
		this.button.zone = 0;
		this.button.setIcon(this.button.defaultIcon);
		this.button.repaint();
	}
}
