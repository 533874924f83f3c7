/*
 * Plain holder that pairs a text label with an icon.
 */
package com.obdelia.desktopcontroller;

import javax.swing.ImageIcon;

public final class IconEntry {
	String label;
	ImageIcon icon;
}
