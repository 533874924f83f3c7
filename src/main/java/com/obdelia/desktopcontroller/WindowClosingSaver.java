/*
 * Window listener that saves layout state when the main frame is closing. It stores the frame's
 * bounds and the tool bar's BorderLayout region and orientation in SettingsStore. Any exception
 * while saving is printed and otherwise ignored, so closing goes ahead. windowClosed does nothing.
 */
package com.obdelia.desktopcontroller;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowClosingSaver extends WindowAdapter
{
	private MainController controller;

	WindowClosingSaver(MainController controller)
	{
		this.controller = controller;
	}

	@Override
    public final void windowClosed(WindowEvent paramWindowEvent)
	{
	}

	@Override
    public final void windowClosing(WindowEvent paramWindowEvent)
	{
		try
		{
			// The keys windowx, windowy, windoww and windowh receive the frame's bounds, for
			// example 100, 50, 800 and 600.
			Rectangle localRectangle = this.controller.frame.getBounds();
			SettingsStore localSettingsStore = SettingsStore.getInstance();

			localSettingsStore.setInt("windowx", localRectangle.x);
			localSettingsStore.setInt("windowy", localRectangle.y);
			localSettingsStore.setInt("windoww", localRectangle.width);
			localSettingsStore.setInt("windowh", localRectangle.height);

			// If the content pane does not use BorderLayout, this cast throws ClassCastException,
			// which the catch prints.
			BorderLayout localBorderLayout = (BorderLayout)this.controller.frame.getContentPane().getLayout();

			System.out.println(this.controller.toolBar);
			System.out.println(localBorderLayout.getConstraints(this.controller.toolBar));

			// getConstraints returns the region name, such as "North", or null when the tool bar
			// is not in this layout. A null makes toString throw, which skips the orientation
			// setting.
			localSettingsStore.setString("toolbar.location", localBorderLayout.getConstraints(this.controller.toolBar).toString());
			// The orientation is stored as the integer that getOrientation returns.
			localSettingsStore.setInt("toolbar.orientation", this.controller.toolBar.getOrientation());
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
}
