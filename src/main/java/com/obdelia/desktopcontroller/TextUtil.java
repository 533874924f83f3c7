package com.obdelia.desktopcontroller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class TextUtil
{
    int sequence;
    String  text;
    
    TextUtil(int id, int code, String text)
    {
        this.sequence = code;
        this.text = text;
    }
    
    /**
     * Any failure, including null, spaces or "12a", returns def.
     */
    static int parseIntOr(String in, int def)
    {
        int value;
        try { value = Integer.parseInt(in); }
        catch (Exception ex) {
            value = def;
        }
        
        return value;
    }
    
    /**
     * Null or unparsable text gives defaultValue. For example, "12a" returns defaultValue.
     */
    static int parseIntOrDefault(String s, int defaultValue) {
        return parseIntOr(s, defaultValue);
    }
    
    static long parseLongOr(String in, long def)
    {
        long value;
        try { value = Long.parseLong(in); }
        catch (Exception ex) {
            value = def;
        }
        
        return value;
    }
    
    /** Other name of parseLongOr: a parse failure gives m. */
    static long parseLongOrZero(String str, long m) {
        return parseLongOr(str, m);
    }
    
    /**
     * Keeps results in 1..100, e.g. -5 gives 1 and 150 gives 100. step and min do not affect the
     * result.
     */
    static int clampPercent(int value, int step, int min)
    {
        if (value <= 0) {
            return 1;
        }
        else if (value > 100) {
            return 100;
        }
        
        return value;
    }
    
    /**
     * Maps count into 1..100: 0 or less gives 1, and 250 gives 100.
     */
    static int clampCount(int count, int min, int max) {
        return clampPercent(count, min, max);
    }
    
    /**
     * Decodes the whole stream as UTF-8 and always closes it. Null input or an I/O error gives "".
     */
    public static String readStream(InputStream input)
    {
        if (input == null) {
            return ("");
        }
        
        try {
            Writer          writer;
            char[]          buf;
            
            writer = new StringWriter();
            buf    = new char[1024];

            try {
                Reader  reader;
                reader = new BufferedReader(new InputStreamReader(input,"UTF-8"));
                int     n;

                while ((n = reader.read(buf)) != -1) {
                    writer.write(buf, 0, n);
                }
            }
            finally {
                input.close();
            }

            return writer.toString();
        }
        catch (IOException ex) {
            return ("");
        }
    }
    
    /**
     * A missing key or unusable bundle falls back to the key itself.
     */
    public static String getLocalized(String key)
    {
        String text;
        try { text = DesktopController.bundle.getString(key); }
        catch (Exception ex) {
            text = key;
        }
        
        return text;
    }
    
    /**
     * Falls back to the key itself when the bundle or the key is missing.
     */
    public static String translate(String key) {
        return getLocalized(key);
    }
    
    /**
     * Two hex digits per byte, high nibble first, e.g. "0aff" gives {0x0a, (byte) 0xff}. An odd
     * length throws StringIndexOutOfBoundsException.
     */
    public static byte[] hexToBytes(String hex)
    {
        int         len = hex.length();
        byte[]      b = new byte[len / 2];

        for (int i = 0; i < len; i += 2)
        {
            b[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                                  + Character.digit(hex.charAt(i+1), 16));
        }

        return b;
    }
    
    public TextUtil() {}
}
