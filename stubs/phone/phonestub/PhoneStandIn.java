// Stand-in for the phone-side app, used for running and testing the desktop program without a phone: main class, phone state, console commands and the API tests use.
package phonestub;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Listens on loopback TCP (port from -Dphone.port, the first argument, or 1235; 0 = any free port) and serves one
 * desktop at a time with the protocol of the desktop's DeviceSession. Settings (system properties): phone.port,
 * phone.seed (seed file path; default seed.txt from the class path or stubs/phone/phonestub/seed.txt),
 * phone.version (INFO key 0), phone.frameAck (ms between a frame and the ACK that makes the desktop ask for the
 * next one; -1 = none; default 500), phone.bluetooth=true (also serve the Bluetooth SPP service, needs Bluecove).
 * Lines typed on standard input push events; see {@link #handleCommand(String)}.
 */
public final class PhoneStandIn {
    /** A memo kept in memory. */
    public static final class Memo {
        public final String uid;
        public volatile String title, body;
        public volatile List<String> categories;

        public Memo(String uid, String title, String body, List<String> categories) {
            this.uid = uid;
            this.title = title;
            this.body = body;
            this.categories = new ArrayList<String>(categories);
        }

        @Override
        public String toString() { return uid + " \"" + title + "\" " + categories; }
    }

    static final String HELP = "commands: sms <from> <text...> | mail <from-email> <subject...> [| body] | call <number> <name...>"
            + " | endcall | calllog <number> <name...> | menu <a>|<b>|<c> | dismiss | clip <text> | app <title|appType>"
            + " | status | help | quit";

    private final int requestedPort;
    private final Seed seed;
    private final Map<Integer, String> info;
    private final Map<String, Memo> memos = new LinkedHashMap<String, Memo>();
    private final List<String[]> sentSms = new ArrayList<String[]>();
    private final int[] received = new int[Session.Names.ALL.length];
    private final int[] sent = new int[Session.Names.ALL.length];
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private volatile PrintStream log = System.out;
    private volatile int frameAckDelay = Integer.getInteger("phone.frameAck", 500);
    private ServerSocket server;
    private ScheduledExecutorService executor;
    private Closeable bluetooth;
    private int foreground, memoCounter, frames, backlightCount;
    private String clipboard, lastText, lastMenu, lastEvent = "";
    private int lastQuality = -1;
    private final StringBuilder typed = new StringBuilder();
    private int[] lastKeyCodes = new int[0], lastKeyStates = new int[0], lastTouch;

    /** A stand-in with the default seed (phone.seed, else seed.txt from the class path or stubs/phone). */
    public PhoneStandIn(int port) throws IOException {
        this(port, System.getProperty("phone.seed"));
    }

    public PhoneStandIn(int port, String seedPath) throws IOException {
        this.requestedPort = port;
        this.seed = Seed.load(seedPath);
        this.info = new TreeMap<Integer, String>(seed.info);
        if (System.getProperty("phone.version") != null) {
            info.put(0, System.getProperty("phone.version"));
        }
        for (Memo m : seed.memos) {
            memos.put(m.uid, m);
        }
        this.clipboard = seed.clipboard;
        this.foreground = seed.foreground >= 0 || seed.apps.isEmpty() ? seed.foreground : seed.apps.get(0).type;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("phone.port", args.length > 0 ? Integer.parseInt(args[0]) : 1235);
        PhoneStandIn phone = new PhoneStandIn(port);
        phone.start();
        if (Boolean.getBoolean("phone.bluetooth")) {
            phone.startBluetooth();
        }
        phone.log("phone stand-in listening on 127.0.0.1:" + phone.getPort() + "; " + HELP);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            if (line.trim().equals("quit")) {
                phone.stop();
                System.exit(0);
            }
            if (!line.trim().isEmpty()) {
                phone.log("   " + phone.handleCommand(line));
            }
        }
        synchronized (phone) { // stdin closed (e.g. started in the background): keep serving
            while (phone.server != null) {
                phone.wait();
            }
        }
    }

    // ---- lifecycle ----

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        executor = Executors.newScheduledThreadPool(2, daemon("phone-timer"));
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort));
        final ServerSocket s = server;
        daemon("phone-tcp").newThread(new Runnable() {
            public void run() {
                while (!s.isClosed()) {
                    try {
                        final Socket socket = s.accept();
                        socket.setTcpNoDelay(true);
                        log("desktop connected from " + socket.getRemoteSocketAddress());
                        serve(new Session(PhoneStandIn.this, socket.getInputStream(), socket.getOutputStream(), socket, "tcp"));
                    } catch (IOException e) {
                        if (!s.isClosed()) {
                            log("accept failed: " + e.getMessage());
                        }
                    }
                }
            }
        }).start();
    }

    /** The bound port (the real one when started with port 0). */
    public synchronized int getPort() {
        return server == null ? requestedPort : server.getLocalPort();
    }

    public void stop() {
        ServerSocket s;
        synchronized (this) {
            s = server;
            server = null;
            notifyAll();
        }
        for (Closeable c : new Closeable[] {s, bluetooth}) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
                log("close: " + e);
            }
        }
        for (Session session : sessions) {
            session.close();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /** Also serves the Bluetooth SPP service (needs Bluecove on the class path; loaded only here). */
    public void startBluetooth() throws Exception {
        Class<?> c = Class.forName("phonestub.BluetoothService");
        Object service = c.getConstructor(PhoneStandIn.class).newInstance(this);
        bluetooth = (Closeable) service;
        daemon("phone-bluetooth").newThread((Runnable) service).start();
    }

    /** Serves one connection on the calling thread until it ends. */
    void serve(Session session) {
        sessions.add(session);
        synchronized (this) {
            notifyAll();
        }
        try {
            session.serve();
        } finally {
            sessions.remove(session);
            synchronized (this) {
                notifyAll();
            }
        }
    }

    ScheduledExecutorService executor() { return executor; }

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    void log(String line) {
        PrintStream p = log;
        if (p != null) {
            p.println("[phone] " + line);
        }
    }

    // ---- console / pushed events ----

    /**
     * Runs one console line and returns what it did. Pushes go to every connected desktop:
     * sms FROM TEXT (29), mail EMAIL SUBJECT [| BODY] (30), call NUMBER NAME (36 INCOMING), endcall (36 IDLE),
     * calllog NUMBER NAME (37 ADDED), menu A|B|C (43), dismiss (45), clip TEXT (clipboard), app TITLE (7 + frame + 0).
     */
    public String handleCommand(String line) {
        String[] w = line.trim().split("\\s+", 3);
        String cmd = w[0].toLowerCase();
        String a1 = w.length > 1 ? w[1] : "", rest = w.length > 2 ? w[2] : "";
        String now = Long.toString(System.currentTimeMillis());
        if (cmd.equals("sms") && w.length == 3) {
            StringBuilder hex = new StringBuilder();
            for (byte b : rest.getBytes(StandardCharsets.UTF_16BE)) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return push(29, "SMS from " + a1, now, a1, rest, hex.toString());
        } else if (cmd.equals("mail") && w.length == 3) {
            int bar = rest.indexOf('|');
            String subject = bar < 0 ? rest : rest.substring(0, bar).trim(), body = bar < 0 ? rest : rest.substring(bar + 1).trim();
            Seed.Contact c = findContact(a1);
            String name = c != null ? c.name : a1.contains("@") ? a1.substring(0, a1.indexOf('@')) : a1;
            return push(30, "mail from " + a1, now, a1, name, subject, body);
        } else if (cmd.equals("call") && w.length >= 2) {
            Seed.Contact c = findContact(a1);
            String name = !rest.isEmpty() ? rest : c != null ? c.name : "Unknown";
            return push(36, "incoming call from " + name + " (" + a1 + ")", "INCOMING", a1, name);
        } else if (cmd.equals("endcall")) {
            return push(36, "call ended", "IDLE");
        } else if (cmd.equals("calllog") && w.length >= 2) {
            Seed.Contact c = findContact(a1);
            String name = !rest.isEmpty() ? rest : c != null ? c.name : "Unknown";
            return push(37, "call log entry " + name, "ADDED", "0", now, name, a1, "Mobile", a1);
        } else if (cmd.equals("menu") && w.length >= 2) {
            String[] entries = line.trim().substring(4).trim().split("\\s*\\|\\s*");
            return push(43, "menu " + Arrays.toString(entries), entries);
        } else if (cmd.equals("dismiss")) {
            return push(45, "menu dismissed");
        } else if (cmd.equals("clip") && w.length >= 2) {
            setClipboard(line.trim().substring(4).trim());
            return "clipboard set to \"" + getClipboard() + "\"";
        } else if (cmd.equals("app") && w.length >= 2) {
            Seed.App app = findApp(line.trim().substring(3).trim());
            if (app == null) {
                return "no such app";
            }
            switchTo(app.type);
            for (Session s : sessions) {
                s.push(7, Session.intPayload(app.type));
                try {
                    s.sendFrame();
                    s.ack();
                } catch (IOException e) {
                    s.close();
                }
            }
            return "foreground app is now " + app.title + " (" + app.type + ")" + connectedNote();
        } else if (cmd.equals("status")) {
            return status();
        }
        return HELP;
    }

    private String push(int type, String what, String... values) {
        synchronized (this) {
            lastEvent = what;
        }
        for (Session s : sessions) {
            s.push(type, values.length == 0 && type == 45 ? null : Session.strArr(values));
        }
        return "pushed " + Session.Names.of(type) + ": " + what + connectedNote();
    }

    private String connectedNote() { return sessions.isEmpty() ? " (no desktop connected)" : ""; }

    private Seed.Contact findContact(String phoneOrEmail) {
        for (Seed.Contact c : seed.contacts) {
            if (c.phones.contains(phoneOrEmail) || c.emails.contains(phoneOrEmail)) {
                return c;
            }
        }
        return null;
    }

    private Seed.App findApp(String key) {
        for (Seed.App a : seed.apps) {
            if (a.title.equalsIgnoreCase(key) || a.displayName.equalsIgnoreCase(key) || Integer.toString(a.type).equals(key)) {
                return a;
            }
        }
        return null;
    }

    public synchronized String status() {
        return "connected: " + sessions.size() + ", foreground " + foreground + ", typed \"" + typed + "\", last text "
                + (lastText == null ? null : lastText.replace("\n", "\\n")) + ", last touch " + Arrays.toString(lastTouch) + ", last menu " + lastMenu + ", memos "
                + memos.values() + ", sms sent " + sentSms.size() + ", clipboard \"" + clipboard + "\"";
    }

    // ---- events from the desktop (called by Session) ----

    synchronized void received(int type) { received[type]++; notifyAll(); }

    synchronized void sent(int type) {
        sent[type]++;
        if (type == 16) {
            frames++;
        }
        notifyAll();
    }

    synchronized String onKeys(int[] codes, int[] states, int[] mods) {
        lastKeyCodes = codes;
        lastKeyStates = states;
        StringBuilder d = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            int c = codes[i], s = Math.abs(states[i]);
            String name = describeKey(c, s);
            d.append(i == 0 ? "" : ", ").append(name).append(s == 515 ? " up" : s == 513 ? " down" : "")
                    .append(mods[i] != 0 ? " mods=" + mods[i] : "");
            if (s == 513 && c == 8 && typed.length() > 0) {
                typed.setLength(typed.length() - 1);
            } else if (s == 513 && c >= 32 && c < 0xD800 && c != 0x1002) {
                typed.append((char) (mods[i] == 2 ? Character.toUpperCase(c) : c));
            }
        }
        lastEvent = "keys: " + d;
        return d.toString();
    }

    static String describeKey(int code, int state) {
        if (state == 1000) {
            int arrow = code >>> 16;
            boolean ctrl = arrow > 4;
            if (ctrl) {
                arrow >>= 2;
            }
            String[] names = {"Click", "Left", "Right", "Up", "Down"};
            return (ctrl ? "Ctrl+" : "") + (arrow >= 0 && arrow < names.length ? names[arrow] : "arrow " + arrow);
        }
        switch (code) {
            case 8: return "Backspace";
            case 10: return "Enter";
            case 27: return "Escape";
            case 32: return "Space";
            case 0x11: return "Call";
            case 0x12: return "End";
            case 0x1002: return "Menu";
            case 257: return "Compose";
            default: return code > 32 && code < 0xD800 ? "'" + (char) code + "'" : "key " + code;
        }
    }

    synchronized void onText(String text) { lastText = text; lastEvent = "text received"; }

    synchronized void onTouch(int x, int y) { lastTouch = new int[] {x, y}; lastEvent = "touch at " + x + "," + y; }

    synchronized void onMenuSelected(String entry) { lastMenu = entry; lastEvent = "menu entry chosen: " + entry; }

    synchronized void onQuality(int quality) { lastQuality = quality; }

    synchronized void onSms(String[] idTextTo) {
        sentSms.add(idTextTo);
        lastEvent = "SMS sent to " + (idTextTo.length > 2 ? idTextTo[2] : "?");
    }

    synchronized void onBacklight(int value) { backlightCount++; }

    synchronized boolean switchTo(int appType) {
        for (Seed.App a : seed.apps) {
            if (a.type == appType) {
                foreground = appType;
                lastEvent = "switched to " + a.displayName;
                return true;
            }
        }
        return false;
    }

    synchronized String addMemo(String title, String body, List<String> categories) {
        String uid;
        do {
            uid = "m" + (++memoCounter + 100);
        } while (memos.containsKey(uid));
        memos.put(uid, new Memo(uid, title, body, categories));
        lastEvent = "memo added: " + title;
        return uid;
    }

    synchronized void updateMemo(String uid, String title, String body, List<String> categories) {
        Memo m = memos.get(uid);
        if (m == null) {
            memos.put(uid, new Memo(uid, title, body, categories));
        } else {
            m.title = title;
            m.body = body;
            m.categories = new ArrayList<String>(categories);
        }
        lastEvent = "memo updated: " + title;
    }

    // ---- replies (called by Session) ----

    /** 14: int key + UTF value pairs, then -1 (no header). */
    synchronized byte[] infoList() {
        Session.Out o = new Session.Out();
        for (Map.Entry<Integer, String> e : info.entrySet()) {
            o.i(e.getKey()).s(e.getValue());
        }
        return o.i(-1).bytes();
    }

    /** 5: header 0; per app 1 title (first), 2 appId, 3 displayName, 4 version, 65542 appType, 65543 foreground, 65636; -1. */
    synchronized byte[] appList() {
        Session.Out o = new Session.Out().i(0);
        for (Seed.App a : seed.apps) {
            o.i(1).s(a.title).i(2).s(a.appId).i(3).s(a.displayName).i(4).s(a.version).i(65542).i(a.type);
            o.i(65543).i(foreground).i(65636);
        }
        return o.i(-1).bytes();
    }

    /** 24: header 0; per memo 1 uid, 2 title, 4 categories, 10000; -1. */
    synchronized byte[] memoList() {
        Session.Out o = new Session.Out().i(0);
        for (Memo m : memos.values()) {
            o.i(1).s(m.uid).i(2).s(m.title);
            for (String c : m.categories) {
                o.i(4).s(c);
            }
            o.i(10000);
        }
        return o.i(-1).bytes();
    }

    /** 26: header 0; 1 uid, 2 title, 3 content, 4 categories; -1 (an unknown uid gets empty content). */
    synchronized byte[] memoContent(String uid) {
        Memo m = memos.get(uid);
        Session.Out o = new Session.Out().i(0).i(1).s(uid);
        if (m != null) {
            o.i(2).s(m.title).i(3).s(m.body);
            for (String c : m.categories) {
                o.i(4).s(c);
            }
        } else {
            o.i(3).s("");
        }
        return o.i(-1).bytes();
    }

    synchronized byte[] bbmDatabase() { return seed.bbmDatabase(getInfo(10)); }

    /**
     * The file behind a GETFILE path, or null: only chat histories ".../<our PIN>/history/<buddy>.csv" on the
     * phone memory (paths with "sdcard" get none, so the desktop does not merge the same log twice).
     */
    synchronized byte[] fileContent(String path) {
        int h = path.lastIndexOf("/history/");
        if (h < 0 || path.toLowerCase().contains("sdcard") || !path.endsWith(".csv")) {
            return null;
        }
        String owner = path.substring(path.lastIndexOf('/', h - 1) + 1, h);
        String file = path.substring(h + "/history/".length());
        String buddy = file.indexOf('.') < 0 ? file : file.substring(0, file.indexOf('.'));
        return owner.equalsIgnoreCase(getInfo(10)) ? seed.historyCsv(buddy, getInfo(10)) : null;
    }

    /** Text lines drawn on the screen. */
    synchronized List<String> screenLines() {
        List<String> l = new ArrayList<String>();
        l.add("Typed: " + typed);
        l.add("Last key: " + (lastKeyCodes.length == 0 ? "-"
                : describeKey(lastKeyCodes[lastKeyCodes.length - 1], Math.abs(lastKeyStates[lastKeyStates.length - 1]))));
        l.add("Last text: " + (lastText == null ? "-" : lastText.replace("\n", "\\n")));
        l.add("Last touch: " + (lastTouch == null ? "-" : lastTouch[0] + "," + lastTouch[1]));
        l.add("Menu: " + (lastMenu == null ? "-" : "chose \"" + lastMenu + "\""));
        l.add("Memos: " + memos.size() + "  SMS sent: " + sentSms.size());
        l.add("");
        l.add(lastEvent);
        return l;
    }

    // ---- state for tests ----

    public synchronized String getInfo(int key) { return info.containsKey(key) ? info.get(key) : ""; }

    /** Sets an INFO (14) value, e.g. key 0 "1.0" to make the desktop see a version mismatch. */
    public synchronized void setInfo(int key, String value) { info.put(key, value); }

    public void setVersion(String version) { setInfo(0, version); }

    int getFrameAckDelay() { return frameAckDelay; }

    /** Where the packet log goes; null silences it. */
    public void setLog(PrintStream out) { log = out; }

    public boolean isConnected() { return !sessions.isEmpty(); }

    public synchronized int getReceivedCount(int type) { return received[type]; }

    public synchronized int getSentCount(int type) { return sent[type]; }

    /** Waits until a desktop is connected (connected=true) or none is; false on timeout. */
    public synchronized boolean awaitConnected(boolean connected, long timeoutMs) throws InterruptedException {
        for (long end = System.currentTimeMillis() + timeoutMs; isConnected() != connected && System.currentTimeMillis() < end; ) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return isConnected() == connected;
    }

    /** The last KEYPRESS batch: key codes and states (as sent, possibly negated). */
    public synchronized int[] getLastKeyCodes() { return lastKeyCodes.clone(); }

    public synchronized int[] getLastKeyStates() { return lastKeyStates.clone(); }

    /** Printable keys pressed so far (Backspace deletes). */
    public synchronized String getTypedText() { return typed.toString(); }

    public synchronized String getLastText() { return lastText; }

    /** {x, y} of the last touch, or null. */
    public synchronized int[] getLastTouch() { return lastTouch == null ? null : lastTouch.clone(); }

    public synchronized String getLastMenuSelection() { return lastMenu; }

    /** The JPEG quality byte of the last 15 (GET_SCREEN_JPG), or -1. */
    public synchronized int getLastQuality() { return lastQuality; }

    /** Each SMS the desktop sent: {id, text, to}. */
    public synchronized List<String[]> getSentSms() { return new ArrayList<String[]>(sentSms); }

    public synchronized List<Memo> getMemos() { return new ArrayList<Memo>(memos.values()); }

    public synchronized String getClipboard() { return clipboard; }

    public synchronized void setClipboard(String text) { clipboard = text; }

    public synchronized int getForegroundPid() { return foreground; }

    public synchronized int getBacklightCount() { return backlightCount; }

    synchronized Seed.App getForegroundApp() {
        for (Seed.App a : seed.apps) {
            if (a.type == foreground) {
                return a;
            }
        }
        return null;
    }

    synchronized List<Seed.Contact> getContacts() { return new ArrayList<Seed.Contact>(seed.contacts); }

    synchronized int frameCount() { return frames; }

    int screenWidth() { return size(getInfo(7), 360); }

    int screenHeight() { return size(getInfo(8), 480); }

    private static int size(String v, int def) {
        try {
            int n = Integer.parseInt(v.trim());
            return n >= 120 && n <= 2000 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
