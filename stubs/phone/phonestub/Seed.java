// Stand-in for the phone-side app, used for running and testing the desktop program without a phone: loads seed.txt and encodes the BBM database and chat history from it.
package phonestub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The phone's data as read from the seed file (format described at the top of seed.txt). */
final class Seed {
    static final class App {
        int type;
        String title, appId, displayName, version;
    }

    static final class Contact {
        String name, subtitle;
        List<String> phones = new ArrayList<String>(), emails = new ArrayList<String>();
    }

    final Map<Integer, String> info = new TreeMap<Integer, String>();
    final List<App> apps = new ArrayList<App>();
    final List<Contact> contacts = new ArrayList<Contact>();
    final List<PhoneStandIn.Memo> memos = new ArrayList<PhoneStandIn.Memo>();
    /** group name -> [PIN, name] pairs */
    final Map<String, List<String[]>> bbmGroups = new LinkedHashMap<String, List<String[]>>();
    /** buddy PIN (upper case) -> [epoch ms, from PIN, text] lines */
    final Map<String, List<String[]>> history = new LinkedHashMap<String, List<String[]>>();
    String bbmOwner = "";
    String clipboard = "";
    int foreground = -1;

    /** Reads the seed from a file path, or when path is null from the class path, then stubs/phone/phonestub/seed.txt. */
    static Seed load(String path) throws IOException {
        InputStream in;
        if (path != null) {
            in = new FileInputStream(path);
        } else {
            in = Seed.class.getResourceAsStream("seed.txt");
            if (in == null) {
                File f = new File("stubs/phone/phonestub/seed.txt");
                if (!f.isFile()) {
                    throw new IOException("seed.txt not found on the class path nor at " + f.getAbsolutePath()
                            + "; give its path with -Dphone.seed=...");
                }
                in = new FileInputStream(f);
            }
        }
        try {
            return parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } finally {
            in.close();
        }
    }

    static Seed parse(BufferedReader r) throws IOException {
        Seed s = new Seed();
        List<String[]> group = null;
        int lineNo = 0;
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String kind = line.substring(0, line.indexOf('|') < 0 ? line.length() : line.indexOf('|'));
            String[] f = line.split("\\|", kind.equals("history") ? 5 : -1);
            try {
                if (kind.equals("info")) {
                    s.info.put(Integer.parseInt(f[1]), f[2]);
                } else if (kind.equals("app")) {
                    App a = new App();
                    a.type = Integer.parseInt(f[1]);
                    a.title = f[2];
                    a.appId = f[3];
                    a.displayName = f[4];
                    a.version = f[5];
                    s.apps.add(a);
                } else if (kind.equals("foreground")) {
                    s.foreground = Integer.parseInt(f[1]);
                } else if (kind.equals("clipboard")) {
                    s.clipboard = f[1];
                } else if (kind.equals("memo")) {
                    s.memos.add(new PhoneStandIn.Memo(f[1], f[2], f[3], list(f[4])));
                } else if (kind.equals("contact")) {
                    Contact c = new Contact();
                    c.name = f[1];
                    c.subtitle = f[2];
                    c.phones = list(f[3]);
                    c.emails = list(f[4]);
                    s.contacts.add(c);
                } else if (kind.equals("bbmowner")) {
                    s.bbmOwner = f[1];
                } else if (kind.equals("bbmgroup")) {
                    group = new ArrayList<String[]>();
                    s.bbmGroups.put(f[1], group);
                } else if (kind.equals("bbmcontact")) {
                    group.add(new String[] {f[1], f[2]});
                } else if (kind.equals("history")) {
                    String buddy = f[1].toUpperCase();
                    if (!s.history.containsKey(buddy)) {
                        s.history.put(buddy, new ArrayList<String[]>());
                    }
                    s.history.get(buddy).add(new String[] {f[2], f[3], f[4]});
                } else {
                    throw new IllegalArgumentException("unknown kind " + kind);
                }
            } catch (RuntimeException e) {
                throw new IOException("seed line " + lineNo + " (" + line + "): " + e, e);
            }
        }
        return s;
    }

    private static List<String> list(String semicolonSeparated) {
        List<String> l = new ArrayList<String>();
        for (String v : semicolonSeparated.split(";")) {
            if (!v.trim().isEmpty()) {
                l.add(v.trim());
            }
        }
        return l;
    }

    /**
     * The BBM database (59) as ContactDatabase reads it: one length byte 0 (no leading field), 7F 80, an int size,
     * then records {short length, byte type, body}: 3 owner name, 10 owner PIN, 2 = groups (6), each holding
     * 1 name and 5 contacts (1 PIN, 2 name).
     */
    byte[] bbmDatabase(String ownerPin) {
        Session.Out groups = new Session.Out();
        for (Map.Entry<String, List<String[]>> g : bbmGroups.entrySet()) {
            Session.Out group = new Session.Out().raw(record(1, text(g.getKey())));
            for (String[] c : g.getValue()) {
                group.raw(record(5, new Session.Out().raw(record(1, text(c[0]))).raw(record(2, text(c[1]))).bytes()));
            }
            groups.raw(record(6, group.bytes()));
        }
        byte[] data = new Session.Out().raw(record(3, text(bbmOwner))).raw(record(10, text(ownerPin)))
                .raw(record(2, groups.bytes())).bytes();
        return new Session.Out().raw(new byte[] {0, 0x7F, (byte) 0x80}).i(data.length).raw(data).bytes();
    }

    /**
     * The chat history CSV with a buddy as ChatLog reads it, or null if there is none: UTF-8, CRLF line ends, a
     * header line with a comma, then per message 8 filler chars + epoch ms, "from", "to", raw text.
     */
    byte[] historyCsv(String buddy, String ownerPin) {
        List<String[]> lines = history.get(buddy.toUpperCase());
        if (lines == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("Date,Sender,Receiver,Message\r\n");
        for (String[] l : lines) {
            String to = l[1].equalsIgnoreCase(ownerPin) ? buddy : ownerPin;
            sb.append("00000000").append(l[0]).append(",\"").append(l[1]).append("\",\"").append(to).append("\",")
                    .append(l[2].replace('\r', ' ').replace('\n', ' ')).append("\r\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] record(int type, byte[] body) {
        if (body.length > Short.MAX_VALUE) {
            throw new IllegalArgumentException("BBM record too long");
        }
        return new Session.Out().sh(body.length).raw(new byte[] {(byte) type}).raw(body).bytes();
    }

    /** ASCII as is; anything else as FE FF + UTF-16BE (see ContactDatabase.decodeString). */
    private static byte[] text(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 127) {
                return new Session.Out().raw(new byte[] {(byte) 0xFE, (byte) 0xFF}).raw(s.getBytes(StandardCharsets.UTF_16BE)).bytes();
            }
        }
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
