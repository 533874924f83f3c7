/*
 * When the window closes, the main frame's bounds, the screen count, and the toolbar's
 * BorderLayout region and orientation are written to Settings.
 */
package com.obdelia.desktopcontroller;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowStateSaver extends WindowAdapter {

	private AppFrame frame;

	WindowStateSaver(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void windowClosing(WindowEvent evt) {
		// Any failure, such as a content pane whose layout is not a BorderLayout, is printed and
		// the close goes on.
		try {
			Rectangle bounds = this.frame.mainFrame.getBounds();
			Settings settings = Settings.getInstance();
			settings.putInt("windowx", bounds.x);
			settings.putInt("windowy", bounds.y);
			settings.putInt("windoww", bounds.width);
			settings.putInt("windowh", bounds.height);
			settings.putInt("monitorcount",
					GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length);
			BorderLayout layout = (BorderLayout) this.frame.mainFrame.getContentPane().getLayout();
			// getConstraints gives the toolbar's region name, such as BorderLayout.NORTH, which is
			// stored as a string.
			settings.putString("toolbar.location", layout.getConstraints(this.frame.mainToolbar).toString());
			settings.putInt("toolbar.orientation", this.frame.mainToolbar.getOrientation());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
