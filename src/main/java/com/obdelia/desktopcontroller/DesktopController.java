/*
 * Starts the application: it installs a global error handler, sets a Windows app id where
 * possible, picks the system look and feel, loads the localized resource bundle, and then opens
 * the main window on the event thread.
 */
package com.obdelia.desktopcontroller;

import java.awt.EventQueue;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class DesktopController {

	private static Locale locale;

	static ResourceBundle bundle;

	private static String language;
	private static String country;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// This is set first, so failures later in startup reach the error dialog.
		Thread.setDefaultUncaughtExceptionHandler(new ErrorDialogHandler());

		String op = System.getProperty("os.name").toUpperCase();

		if (op.contains("WIN")) {
			// UnsatisfiedLinkError is an Error and would escape the Exception catch, so both are
			// printed and a failing native call does not stop startup.
			try {
				MyAppID myAppID = new MyAppID();
				if (myAppID.registered) {
					MyAppID.setAppId(DesktopController.class.getName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException e1) {
			// keep the default look and feel
		} catch (ClassNotFoundException e1) {
			// keep the default look and feel
		} catch (InstantiationException e1) {
			// keep the default look and feel
		} catch (IllegalAccessException e1) {
			// keep the default look and feel
		}

		// Exactly two arguments are read as language and country; any other count falls back to
		// en/US.
		if (args.length != 2) {
			language = new String("en");
			country = new String("US");
		} else {
			language = new String(args[0]);
			country = new String(args[1]);
		}

		try {
			locale = new Locale(language, country);
			System.out.println("got locale:" + locale);
			bundle = ResourceBundle.getBundle("DesktopController", locale);
			System.out.println(bundle.getString("appname"));
		} catch (Exception e) {
			// If getBundle fails, bundle stays null; if only the appname key is missing, bundle is
			// already set. Either way the window still launches.
			e.printStackTrace();
		}

		EventQueue.invokeLater(new MainWindowLauncher());
	}
}
