// Stand-in for the phone-side app, used for running and testing the desktop program without a phone: one connection to the desktop (framing, request parsing, replies).
package phonestub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * Serves one desktop over any byte stream. Frame (big-endian): int magic 0x17051510, int type, int sequence,
 * int sequence^magic, int payload length, long timestamp, payload.
 */
final class Session {
    static final int MAGIC = 0x17051510;
    static final int CONTACT_CHUNK = 2;

    private final PhoneStandIn phone;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final Closeable connection;
    final String transport;
    private int sequence = 1;
    private int quality = 40;
    private volatile boolean closed;
    private volatile boolean ackPending;
    private volatile int contactJob;

    Session(PhoneStandIn phone, InputStream in, OutputStream out, Closeable connection, String transport) {
        this.phone = phone;
        this.in = new DataInputStream(in);
        this.out = new DataOutputStream(out);
        this.connection = connection;
        this.transport = transport;
    }

    /** Reads and answers packets until the desktop disconnects or sends garbage. */
    void serve() {
        try {
            while (!closed) {
                int magic = in.readInt();
                int type = in.readInt();
                int seq = in.readInt();
                int check = in.readInt();
                int length = in.readInt();
                in.readLong();
                if (magic != MAGIC || type < 0 || type >= Names.ALL.length || (check ^ MAGIC) != seq || length > (64 << 20)) {
                    throw new IOException("bad frame header: magic " + Integer.toHexString(magic) + " type " + type
                            + " seq " + seq + " check " + Integer.toHexString(check) + " length " + length);
                }
                byte[] payload = new byte[Math.max(length, 0)];
                in.readFully(payload);
                phone.received(type);
                try {
                    phone.log("<- " + Names.of(type) + " " + handle(type, payload));
                } catch (EOFException | UTFDataFormatException | RuntimeException e) { // a bad payload, not a bad link
                    phone.log("  !! could not parse " + Names.of(type) + " (" + payload.length + " bytes): " + e);
                }
            }
        } catch (EOFException e) {
            phone.log("desktop closed the " + transport + " connection");
        } catch (IOException e) {
            if (!closed) {
                phone.log("connection ended: " + e.getMessage());
            }
        } finally {
            close();
        }
    }

    void close() {
        closed = true;
        contactJob++;
        try {
            connection.close();
        } catch (IOException e) {
            // already closed
        }
    }

    synchronized void send(int type, byte[] payload) throws IOException {
        if (closed) {
            throw new IOException("not connected");
        }
        int seq = sequence;
        sequence += 2;
        out.writeInt(MAGIC);
        out.writeInt(type);
        out.writeInt(seq);
        out.writeInt(seq ^ MAGIC);
        out.writeInt(payload == null ? 0 : payload.length);
        out.writeLong(System.currentTimeMillis());
        if (payload != null) {
            out.write(payload);
        }
        out.flush();
        phone.sent(type);
    }

    /** Sends from a thread other than the reader; a failure ends the session. */
    void push(int type, byte[] payload) {
        try {
            send(type, payload);
        } catch (IOException e) {
            phone.log("  !! send " + Names.of(type) + " failed: " + e.getMessage());
            close();
        }
    }

    void sendFrame() throws IOException {
        byte[] jpeg = Screen.jpeg(Screen.draw(phone), quality);
        send(16, jpeg);
    }

    void ack() throws IOException { send(0, null); }

    /** After a frame: one ACK (the desktop then asks again) at most every frameAckMs, so frames keep coming. */
    private void scheduleFrameAck() {
        int delay = phone.getFrameAckDelay();
        if (delay < 0 || ackPending) {
            return;
        }
        ackPending = true;
        phone.executor().schedule(new Runnable() {
            public void run() {
                ackPending = false;
                if (!closed) {
                    push(0, null);
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** Parses one packet from the desktop and answers it; returns a short summary for the log. */
    private String handle(int type, byte[] payload) throws IOException {
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(payload));
        String[] s;
        switch (type) {
            case 1: { // KEYPRESS: u16 count, count x {int keyCode, int state, int mods}
                int n = d.readUnsignedShort();
                int[] codes = new int[n], states = new int[n], mods = new int[n];
                for (int i = 0; i < n; i++) {
                    codes[i] = d.readInt();
                    states[i] = d.readInt();
                    mods[i] = d.readInt();
                }
                String keys = phone.onKeys(codes, states, mods);
                ack();
                return keys;
            }
            case 11: { // SEND_TEXT: one bare UTF
                String text = d.readUTF();
                phone.onText(text);
                ack();
                return "\"" + text.replace("\n", "\\n") + "\"";
            }
            case 12: { // TOUCH_EVENT: u16 count, count x 3 ints; 002 writes (kind=0, x, y), 001 (x, y, action=0)
                StringBuilder sum = new StringBuilder();
                for (int i = d.readUnsignedShort(); i > 0; i--) {
                    int a = d.readInt(), b = d.readInt(), c = d.readInt();
                    boolean xFirst = a != 0 && c == 0;
                    phone.onTouch(xFirst ? a : b, xFirst ? b : c);
                    sum.append(sum.length() == 0 ? "(" : " (").append(xFirst ? a : b).append(",").append(xFirst ? b : c).append(")");
                }
                ack();
                return sum.toString();
            }
            case 13: { // GET_INFO: int 3
                String arg = payload.length >= 4 ? Integer.toString(d.readInt()) : "";
                send(14, phone.infoList());
                return arg;
            }
            case 15: // GET_SCREEN_JPG: 1 byte quality
                quality = payload.length > 0 ? payload[0] : quality;
                phone.onQuality(quality);
                sendFrame();
                scheduleFrameAck();
                return "q=" + quality;
            case 17: { // SWITCH_PID: int appType
                int appType = d.readInt();
                boolean known = phone.switchTo(appType);
                if (known) {
                    send(7, intPayload(appType));
                    sendFrame();
                }
                ack();
                return appType + (known ? "" : " (no such app)");
            }
            case 21: // CMD_GET_MEMO: StrArr[uid]
                s = strings(d);
                send(26, phone.memoContent(s[0]));
                return s[0];
            case 23: // CMD_ADD_MEMO: StrArr[title, body, categories...]
                s = strings(d);
                return "\"" + s[0] + "\" -> uid " + phone.addMemo(s[0], s[1], tail(s, 2));
            case 33: // UPDATE_MEMO: StrArr[uid, title, body, categories...]
                s = strings(d);
                phone.updateMemo(s[0], s[1], s[2], tail(s, 3));
                return s[0] + " \"" + s[1] + "\"";
            case 31: // SEND_SMS_MESSAGE: StrArr[id, text, to]
                s = strings(d);
                phone.onSms(s);
                return "to " + s[2] + ": " + s[1];
            case 44: // SELECTMENU: StrArr[entry]
                s = strings(d);
                phone.onMenuSelected(s[0]);
                send(45, null);
                sendFrame();
                ack();
                return "\"" + s[0] + "\"";
            case 56: // GETFILE: StrArr of [path, offset, length, "compress", since] groups
                return sendFiles(strings(d));
            case 62: // BACKLIGHTON: 1 byte
                phone.onBacklight(payload.length > 0 ? payload[0] : -1);
                return payload.length > 0 ? Byte.toString(payload[0]) : "";
            case 4: send(5, phone.appList()); return "";
            case 19: send(24, phone.memoList()); return "";
            case 49: send(50, strArr(phone.getClipboard())); return "";
            case 51: sendContacts(); return "";
            case 58: send(59, phone.bbmDatabase()); return "";
            case 63: contactJob++; return "(contact transfer cancelled)";
            case 41: close(); return "";
            case 0: case 42: return "";
            default: return "(ignored, " + payload.length + " bytes)";
        }
    }

    /** 52 chunks of CONTACT_CHUNK contacts, paced so a 63 from the desktop can cancel the rest. */
    private void sendContacts() {
        final int job = ++contactJob;
        final List<Seed.Contact> all = phone.getContacts();
        phone.executor().execute(new Runnable() {
            public void run() {
                int start = 0;
                do {
                    try { // a phone takes a moment to gather each chunk
                        Thread.sleep(start == 0 ? 200 : 50);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (job != contactJob || closed) {
                        phone.log("   contact transfer cancelled at " + start + "/" + all.size());
                        return;
                    }
                    int end = Math.min(all.size(), start + CONTACT_CHUNK);
                    push(52, contactChunk(all.subList(start, end), start, all.size()));
                    start = end;
                } while (start < all.size());
                phone.log("   sent " + all.size() + " contacts");
            }
        });
    }

    /** TagList: header 0; per contact 1 name, 2 uid, 3 phones, 4 e-mails, 1000; 299 start and 300 total in the first record; -1. */
    static byte[] contactChunk(List<Seed.Contact> chunk, int start, int total) {
        Out o = new Out();
        o.i(0);
        if (chunk.isEmpty()) {
            o.i(299).i(start).i(300).i(total).i(1000);
        }
        for (int k = 0; k < chunk.size(); k++) {
            Seed.Contact c = chunk.get(k);
            o.i(1).s(c.name);
            o.i(2).s(c.subtitle);
            for (String p : c.phones) {
                o.i(3).s(p);
            }
            for (String e : c.emails) {
                o.i(4).s(e);
            }
            if (k == 0) {
                o.i(299).i(start).i(300).i(total);
            }
            o.i(1000);
        }
        return o.i(-1).bytes();
    }

    /** One 57 (or 61 if absent) per requested path; offset, length (-1 = all) and "compress" are honoured. */
    private String sendFiles(String[] req) throws IOException {
        StringBuilder sum = new StringBuilder();
        for (int i = 0; i < req.length; i += 5) {
            String path = req[i];
            long offset = i + 1 < req.length ? parseLong(req[i + 1], 0) : 0;
            long length = i + 2 < req.length ? parseLong(req[i + 2], -1) : -1;
            boolean compress = i + 3 < req.length && req[i + 3].equalsIgnoreCase("compress");
            byte[] data = phone.fileContent(path);
            sum.append("\n     ").append(path).append(" -> ").append(data == null ? "FILEERROR" : data.length + " bytes");
            if (data == null) {
                send(61, strArr(path, "File not found"));
                continue;
            }
            int from = (int) Math.min(Math.max(offset, 0), data.length);
            int to = length < 0 ? data.length : (int) Math.min(data.length, from + length);
            byte[] part = Arrays.copyOfRange(data, from, to);
            // name, long (date), int (offset), int size, int compressed, data (gzip if compressed)
            send(57, new Out().s(path).l(System.currentTimeMillis()).i(from).i(part.length).i(compress ? 1 : 0)
                    .raw(compress ? gzip(part) : part).bytes());
        }
        return sum.toString();
    }

    private static long parseLong(String s, long def) {
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    /** StrArr: int count, count x UTF. */
    static String[] strings(DataInputStream d) throws IOException {
        int n = d.readInt();
        if (n < 0 || n > d.available() / 2) {
            throw new IllegalArgumentException("bad string count " + n);
        }
        String[] s = new String[n];
        for (int i = 0; i < n; i++) {
            s[i] = d.readUTF();
        }
        return s;
    }

    static List<String> tail(String[] s, int from) {
        List<String> l = new ArrayList<String>();
        for (int i = from; i < s.length; i++) {
            l.add(s[i]);
        }
        return l;
    }

    static byte[] strArr(String... values) {
        Out o = new Out().i(values.length);
        for (String v : values) {
            o.s(v);
        }
        return o.bytes();
    }

    static byte[] intPayload(int v) { return new Out().i(v).bytes(); }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        GZIPOutputStream z = new GZIPOutputStream(b);
        z.write(data);
        z.close();
        return b.toByteArray();
    }

    /** Payload builder over DataOutputStream (big-endian, modified UTF-8). */
    static final class Out {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream d = new DataOutputStream(bytes);

        Out i(int v) { try { d.writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }

        Out sh(int v) { try { d.writeShort(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }

        Out l(long v) { try { d.writeLong(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }

        Out s(String v) { try { d.writeUTF(v == null ? "" : v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }

        Out raw(byte[] b) { bytes.write(b, 0, b.length); return this; }

        byte[] bytes() { return bytes.toByteArray(); }
    }

    /** Packet type names, for the log. */
    static final class Names {
        static final String[] ALL = ("ACK KEYPRESS SCREEN BITMAP CMD_LIST_RUNNING_APP LIST_RUNNING_APP GET_FOREGROUND_PROCESS"
                + " FOREGROUND_PROCESS START_SENDING_SCREEN_UPDATES STOP_SENDING_SCREEN_UPDATES GET_SCREEN SEND_TEXT"
                + " TOUCH_EVENT GET_INFO INFO GET_SCREEN_JPG SCREEN_JPG SWITCH_PID SHORT_LIST_APP CMD_LIST_MEMO"
                + " CMD_LIST_MEMO_CATEGORIES CMD_GET_MEMO CMD_DELETE_MEMO CMD_ADD_MEMO MEMO_LIST CATEGORY_LIST"
                + " MEMO_CONTENT MEMO_UID GENERIC_RESPONSE SMS_NOTIFICATION MAIL_NOTIFICATION SEND_SMS_MESSAGE"
                + " SEND_MAIL_MESSAGE UPDATE_MEMO SMS_RESULT MAIL_RESULT CALL_NOTIFICATION CALLLOG_NOTIFICATION"
                + " CMD_GET_CONTACT_LIST CONTACT_LIST NOT_REGISTERED DISCONNECT STILLCONNECTED MENULIST SELECTMENU"
                + " DISMISSMENU GOTBBMLINK BBMCONTACTNAMES BBMCONTACTJPEG BBGETCLIPBOARD BBCLIPBOARD"
                + " BBGETPARTIALCONTACT BBPARTIALCONTACT SCREENLOCKED LISTDIR DIRCONTENT GETFILE FILECONTENT GETBBMDB"
                + " BBMDB DIRERROR FILEERROR BACKLIGHTON CANCELPARTIALCONTACT ERRORPARTIALCONTACT").split(" ");

        static String of(int type) {
            return type >= 0 && type < ALL.length ? ALL[type] + "/" + type : "type " + type;
        }
    }
}
