/*
 * Runnable that builds and shows a MenuFrame on the event dispatch thread.
 */
package com.obdelia.desktopcontroller.images;

final class MenuFrameLauncher implements Runnable
{
	@Override
	public final void run() { new MenuFrame().setVisible(true); }
}
