package com.obdelia.desktopcontroller;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Wraps the user Preferences node for this package. Every setter flushes at once, and a failed
 * flush is only logged.
 */
public class SettingsStore
{
    Preferences         prefs;
    public DateFormat   dateFormat = DateFormat.getDateTimeInstance
        (DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
    
    private static SettingsStore instance;
    
    public SettingsStore()
    {
        prefs = Preferences.userNodeForPackage(getClass());
    }

    final void setString(String key, String value)
    {
        // The value is put before the flush, so it stays readable in this process even when the
        // flush fails.
        prefs.put(key, value);
        try { prefs.flush(); }
        catch (BackingStoreException ex) {
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    final void setInt(String key, int value)
    {
        // Ints are stored as decimal text, and getInt parses them back.
        prefs.put(key, Integer.toString(value));
        try { prefs.flush(); }
        catch (BackingStoreException ex) {
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    final String getString(String key, String def)
    {
        return prefs.get(key, def);
    }
    
    /**
     * Only the exact stored text "1" reads as true, and any other stored text reads as false. The
     * default applies only when the key is absent.
     */
    final boolean getBoolean(String key, boolean def)
    {
        String web, value = def ? "1" : "0";
        value = (web = prefs.get(key, value));
        
        return (value.equals("1") ? true : false);
    }
    
    final int getInt(String key, int def)
    {
        String value = prefs.get(key, Integer.toString(def));
        return TextUtil.parseIntOr(value, def);
    }
    
    /**
     * Expects a big-endian int count followed by that many modified-UTF-8 strings, the
     * DataInputStream format. A missing or empty key gives an empty list. A truncated blob is
     * logged and returns the strings read before the break.
     */
    final Vector getStringList(String key)
    {
        Vector list = new Vector();
        byte[]  raw = new byte[0];
        
        if ((raw = prefs.getByteArray(key, raw)).length == 0) {
            return list;
        }
        
        try {
            DataInputStream stream;
            stream = new DataInputStream(new ByteArrayInputStream(raw));
            int num = stream.readInt();
            
            for (int i = 0; i < num; i++) {
                list.add(stream.readUTF());
            }
        }
        catch (Exception ex) {
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return list;
    }
    
    public static SettingsStore getInstance()
    {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new SettingsStore();
        }
        
        return instance;
    }
    
    public static boolean isMac()
    {
        String osName = System.getProperty("os.name").toUpperCase();
        return osName.contains("MAC");
    }

    /** Other name of isMac(): the platform where the SMS and email alerts are not offered. */
    public static boolean isRestricted()
    {
        return isMac();
    }
    
    /**
     * Returns a directory path ending in a separator. A "portable-app" entry under
     * java.library.path keeps data there. Otherwise it uses APPDATA on Windows,
     * ~/Library/Application Support on macOS, home on Linux, and the working directory elsewhere.
     */
    static String getDataDirectory()
    {
        String dataHome = System.getProperty("java.library.path");
        File portable = new File(dataHome + File.separator + "portable-app");
        
        if (portable.exists() == false) {
            String osName = System.getProperty("os.name").toUpperCase();
            if ( osName.contains("WIN")) {
                dataHome = System.getenv("APPDATA");
            }
            else if (osName.contains("MAC")) {
                dataHome = System.getProperty("user.home") + "/Library/"
                        + "Application " + "Support";
            }
            else if (osName.contains("NUX")) {
                dataHome = System.getProperty("user.home");
            }
            else {
                dataHome = System.getProperty("user.dir");
            }
        }
        else {
            dataHome += File.separator;
        }
        
        dataHome += File.separator + "TinyController" + File.separator;
        File   dataDir = new File(dataHome);
        
        // Only the last directory level is created, and a failure is silently ignored.
        try { dataDir.mkdir(); }
        catch (SecurityException ex) {}
        
        return dataHome;
    }
    
    final String getPhonebookPath(String id)
    {
        // One file per id, e.g. id "42" gives ".../TinyController/phonebook42.xml".
        return getDataDirectory() + "phonebook" + id + ".xml";
    }
    
    final String getNotificationsPath(String id)
    {
        return getDataDirectory() + "notifications" + id + ".xml";
    }
    
    final String getDatabasePath(String id)
    {
        return getDataDirectory() + "bbm-" + id + ".db";
    }

    /** Other name of setString, as Settings calls it. */
    final void putString(String key, String value)
    {
        setString(key, value);
    }
}
