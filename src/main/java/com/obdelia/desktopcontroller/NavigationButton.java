/*
 * Button that shows a navigation pad image and swaps it to highlight the pad region under the
 * pointer. Its fields hold the last pointer position, a hover flag, the current zone and six
 * icons. NavigationMotionListener updates these fields as the mouse moves; NavigationMouseListener
 * is attached as well.
 */
package com.obdelia.desktopcontroller;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class NavigationButton extends JButton
{
	int mouseX;
	int mouseY;
	boolean hovered = false;
	int zone = 0;
	/**
	 * getResource returns null for a missing image, and ImageIcon then throws while the button is
	 * being created.
	 */
	ImageIcon defaultIcon = new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation.png"));
	ImageIcon leftIcon = new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation-left.png"));
	ImageIcon rightIcon = new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation-right.png"));
	ImageIcon upIcon = new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation-up.png"));
	ImageIcon downIcon = new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation-down.png"));
	ImageIcon centerIcon = new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation-center.png"));

	NavigationButton()
	{
		addMouseMotionListener(new NavigationMotionListener(this));
		addMouseListener(new NavigationMouseListener(this));
	}
}
