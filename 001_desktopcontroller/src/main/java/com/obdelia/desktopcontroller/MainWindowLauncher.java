package com.obdelia.desktopcontroller;

/**
 * Creates and shows the MatrixWindow. As Swing code, it should run on the event dispatch thread.
 */
final class MainWindowLauncher implements Runnable{

	@Override
	public final void run() {
		MatrixWindow mw = new MatrixWindow();
		mw.setVisible(true);
	}
	
}
