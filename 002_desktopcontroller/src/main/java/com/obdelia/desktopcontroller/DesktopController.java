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
	 * Main entry point, starts the UI in the AWT event thread
	 */
	public static void main(final String[] args) {
		// Installed before anything else, so uncaught exceptions from startup onward reach
		// ExceptionDialogHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionDialogHandler());
		{
			String osname = System.getProperty("os.name").toUpperCase();
			// Only on Windows the process app ID is set to this class name. A failure to load the
			// native library is printed and startup continues.
			if (osname.contains("WIN")) {
				try {
					final MyAppID appid;
					appid = new MyAppID();
					if (appid.registered) {
						MyAppID.setAppId(DesktopController.class.getName());
					}
				} catch (final Exception e) {
					e.printStackTrace();
				} catch (final UnsatisfiedLinkError e) {
					e.printStackTrace();
				}
			}
		}
        // If the system look and feel cannot be set, Swing's default stays.
        try {
            UIManager.setLookAndFeel(UIManager
                    .getSystemLookAndFeelClassName());
        } catch (final UnsupportedLookAndFeelException e) {
        } catch (final ClassNotFoundException e) {
        } catch (final InstantiationException e) {
        } catch (final IllegalAccessException e) {
        }
        System.out.println("XXxx");
        // Exactly two arguments give language then country. Any other count falls back to en and
        // US.
        if (args.length != 2) {
        	System.out.println("XXxx");
    		language = new String("en");
    		country = new String("US");        	
        } else {
        	System.out.println("yyyy");
            language = new String(args[0]);
            country = new String(args[1]);
        }
        // A missing bundle leaves bundle null and is only printed; the UI still starts.
        try {
			locale = new Locale(language, country);
	        System.out.println("got locale:" + locale);        
	        bundle = ResourceBundle.getBundle("DesktopController", locale);
	        System.out.println(bundle.getString("appname"));
        } catch (Exception e) {
        	e.printStackTrace();
        }
		java.awt.EventQueue.invokeLater(new AppStarter());
	}
}
