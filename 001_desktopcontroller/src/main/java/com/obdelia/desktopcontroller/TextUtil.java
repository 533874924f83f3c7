package com.obdelia.desktopcontroller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class TextUtil {

    TextUtil(int seq, int type, String text) {
        this.sequence = type;
        this.text = text;
    }

    public TextUtil() {
    }
    int sequence;
    String text;

    /**
     * Null or unparsable text gives defaultValue. For example, "12a" returns defaultValue.
     */
    static int parseIntOrDefault(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Any parse failure, including null, gives 0.
     */
    static long parseLongOrZero(String str, long m) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Maps count into 1..100: 0 or less gives 1, and 250 gives 100.
     */
    static int clampCount(int count, int min, int max) {

        if (count <= 0) {
            count = 1;
        } else if (count > 100) {
            count = 100;
        }
        return count;
    }

    /**
     * Reads the whole stream as UTF-8 and always closes it. A null stream or any I/O error gives
     * "".
     */
    public static String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }

        try {

            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                inputStream.close();
            }
            return writer.toString();

        } catch (IOException ex) {
            return "";
        }
    }

    /**
     * Falls back to the key itself when the bundle or the key is missing.
     */
    public static String translate(String key) {
        try {
            return DesktopController.bundle.getString(key);
        } catch (Exception e) {
            return key;
        }
    }
}
