package com.obdelia.desktopcontroller;

/**
 * Creates and shows the AppFrame. As Swing code, it should run on the event dispatch thread.
 */
final class MainWindowLauncher implements Runnable{

	@Override
	public final void run() {
		AppFrame mw = new AppFrame();
		mw.setVisible(true);
	}
	
}
