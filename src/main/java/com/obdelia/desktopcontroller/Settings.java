/*
 * Keeps this program's settings in the user Preferences node for the class's package, and works
 * out where its data files go. Booleans are stored as "1"/"0" strings and ints as decimal strings.
 * Lists are stored as byte arrays, which setList writes and getList reads in the same layout.
 * Every put flushes at once, and getInstance lazily creates one shared instance. getDataDir picks
 * a base directory, either portable or per operating system, and the file-name helpers add
 * per-device names to it.
 */
package com.obdelia.desktopcontroller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class Settings {

    /**
     * Set in the constructor and used by every getter and setter.
     */
    Preferences prefs;
    /**
     * Medium date and medium time style in the JVM's default locale, created once per instance.
     */
    public DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());

    public Settings() {
        prefs = Preferences.userNodeForPackage(this.getClass());
    }

    final void putBoolean(String key, boolean b) {
        // Any stored text other than "1" reads back as false in getBoolean.
        putString(key, b ? "1" : "0");
    }

    final void putString(String key, String value) {
        prefs.put(key, value);
        try {
            // Flushing after each put pushes the value to the backing store at once; if that fails
            // the error is only logged and the in-memory value stays.
            prefs.flush();
        } catch (BackingStoreException ex) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    final void putInt(String key, int value) {
        // Stored as text rather than with prefs.putInt, so getInt reads it with its own parser.
        prefs.put(key, Integer.toString(value));
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    final String getString(String key, String defaultValue) {

        return prefs.get(key, defaultValue);
    }

    final boolean getBoolean(String key, boolean defaultValue) {
        // The default is turned into the same "1"/"0" form, so a missing key gives defaultValue; a
        // stored "true" gives false.
        String d = defaultValue ? "1" : "0";

        String v = prefs.get(key, d);

        return v.equals("1");

    }

    final int getInt(String key, int defaultValue) {
        // The default is used twice: when the key is missing and, through the helper, when the
        // stored text does not parse.
        String d = prefs.get(key, Integer.toString(defaultValue));
        return TextUtil.parseIntOrDefault(d, defaultValue);
    }

    final Vector getList(String key) {
        Vector a = new Vector();
        // With this empty default, a missing key gives an empty Vector.
        byte[] b = new byte[0];

        b = prefs.getByteArray(key, b);

        if (b.length == 0) {
            return a;
        }

        try {
            DataInputStream reader = new DataInputStream(new ByteArrayInputStream(b));
            // The layout setList writes: a 4-byte count, then that many readUTF strings.
            int count = reader.readInt();

            for (int i = 0; i < count; i++) {
                String l = reader.readUTF();
                a.add(l);
            }
        } catch (Exception e) {
            // Truncated or corrupt data is logged, and the strings read before the failure are
            // still returned.
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, e);
        }

        return a;
    }

    /**
     * Counterpart of getList: stores the list as a 4-byte count followed by that many
     * modified-UTF-8 strings, and flushes like the other puts. Preferences takes a byte array of at
     * most MAX_VALUE_LENGTH * 3 / 4 bytes, so only the leading strings that fit are stored; for a
     * most-recent-first list such as recent_hosts the oldest entries drop off.
     */
    final void setList(String key, Vector list) {
        // MAX_VALUE_LENGTH is 8192, so the limit is 6144 bytes, leaving room for Base64 encoding,
        // which grows data by 4/3.
        int limit = Preferences.MAX_VALUE_LENGTH * 3 / 4;
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        int count = 0;
        for (Object item : list) {
            // Each string is encoded on its own first, so its size is known before it is added.
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            try {
                new DataOutputStream(entry).writeUTF(String.valueOf(item));
            } catch (IOException e) {
                // More than 65535 bytes of modified UTF-8: it could not fit anyway.
                break;
            }
            // The 4 covers the count. For example, with 6000 bytes already kept, an entry of 200
            // bytes gives 6204, which is over 6144, so the loop stops there and drops that entry
            // and every one after it.
            if (4 + entries.size() + entry.size() > limit) {
                break;
            }
            entries.write(entry.toByteArray(), 0, entry.size());
            count++;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            DataOutputStream writer = new DataOutputStream(b);
            // The count written is the number of strings kept, not list.size(), so getList reads
            // exactly what was stored.
            writer.writeInt(count);
            entries.writeTo(writer);
            writer.flush();
        } catch (IOException e) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, e);
            return;
        }
        prefs.putByteArray(key, b.toByteArray());
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private static Settings instance;

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public static boolean isMac() {
        String name = System.getProperty("os.name");
        name = name.toUpperCase();
        // The match ignores case: any os.name containing "mac" counts.
        return name.contains("MAC");
    }

    public static boolean isMountainLion() {
        String name = System.getProperty("os.version");
        name = name.toUpperCase();
        // Matches versions such as "10.8.5"; a bare "10.8" has no trailing dot and does not match.
        return name.contains("10.8.");
    }

    static String getDataDir() {
        

        String s = System.getProperty("java.library.path");
        File f = new File(s + File.separator + "portable-app");

        String baseDir;
        // A "portable-app" entry under java.library.path makes that directory the base.
        if (f.exists()) {
            baseDir = s + File.separator;
        } else {

            String name = System.getProperty("os.name");
            name = name.toUpperCase();

            // The checks run in this order; a name matching none of them falls back to the working
            // directory.
            if (name.contains("WIN")) {
                baseDir = System.getenv("APPDATA");
            } else if (name.contains("MAC")) {
                baseDir = System.getProperty("user.home") + "/Library/Application " + "Support";
            } else if (name.contains("NUX")) {
                baseDir = System.getProperty("user.home");
            } else {
                baseDir = System.getProperty("user.dir");
            }
        }

        // The result always ends with a separator, so the helpers below add file names straight
        // onto it.
        s = baseDir + File.separator + "TinyController" + File.separator;

        File f2 = new File(s);

        try {
            // mkdir creates only the last level. Both a false result and a SecurityException are
            // ignored, and the path is returned either way.
            f2.mkdir();
        } catch (SecurityException securityException) {
        }
        return s;
    }

    final String phonebookFile(String devicePin) {
        // For example, device pin "A1" gives dataDir + "phonebookA1.xml".
        return getDataDir() + "phonebook" + devicePin + ".xml";
    }

    final String notificationsFile(String devicePin) {
        return getDataDir() + "notifications" + devicePin + ".xml";
    }

    final String bbmDbFile(String devicePin) {
        return getDataDir() + "bbm-" + devicePin + ".db";
    }
}
