/*
 * Keeps one session with a phone over a Wi-Fi socket, a Bluetooth stream or a USB device, and
 * turns the phone's packets into screen images, app lists, memos, notifications, contacts and
 * messenger history. Outgoing requests are built as typed OutgoingPacket objects, stamped and put
 * on outQueue, which the PacketWriter for the active link is given. A PacketReader fills inQueue,
 * and keepRunning drains it and dispatches on each packet's type code. A connect method must build
 * and start the writer, reader, input batchers and this loop, in that order, before it marks the
 * session connected. reset and disconnect tear that down. The modules map, foregroundPid,
 * contactDb and the history tables are filled by incoming packets and read by the UI through the
 * getters.
 */
package com.obdelia.desktopcontroller;

import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.bluetooth.BluetoothConnectionException;
import javax.imageio.ImageIO;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import com.obdelia.desktopcontroller.bbmdb.ContactDatabase;
import com.obdelia.desktopcontroller.bbmdb.ChatLog;
import com.obdelia.desktopcontroller.event.KeyEventBatcher;
import com.obdelia.desktopcontroller.event.MouseEventBatcher;
import com.obdelia.desktopcontroller.io.ArrayOutputStream;
import com.obdelia.desktopcontroller.memo.MemoManager;
import com.obdelia.desktopcontroller.packet.ContactListPacket;
import com.obdelia.desktopcontroller.packet.ContentPacket;
import com.obdelia.desktopcontroller.packet.DeviceInfoPacket;
import com.obdelia.desktopcontroller.packet.IntValuePacket;
import com.obdelia.desktopcontroller.packet.OutgoingPacket;
import com.obdelia.desktopcontroller.packet.OutgoingStringPacket;
import com.obdelia.desktopcontroller.packet.Packet;
import com.obdelia.desktopcontroller.packet.PacketScheduler;
import com.obdelia.desktopcontroller.packet.ProcessListPacket;
import com.obdelia.desktopcontroller.packet.StringArrayPacket;

/**
 * Runs as a LoopThread whose keepRunning override handles the incoming packets; each connect
 * method calls start() only after the link's reader and writer threads are running.
 */
public class DeviceSession extends LoopThread {

    /**
     * Set back to true by every device-info packet (type 14), then cleared again for a specific
     * value of field 13 or a model value of "9100" or "9105".
     */
    public boolean autoRefresh = true;
    /**
     * Names come from type 47 packets; type 48 packets then attach an icon to the entry at a given
     * index.
     */
    private ItemList appList = new ItemList();
    /**
     * Started after each successful connect and stopped by disconnect and reset.
     */
    BacklightThread backlight;
    /**
     * Holds the concatenated strings of the last type 50 packet; textCallback is refreshed after
     * each one.
     */
    String text;
    /**
     * Replaced by the device-info text of the first type 14 packet; listeners are told only when
     * the text actually changes.
     */
    String modelInfo = "<b>Info is not yet available, phone is not connected.</b>";
    /**
     * Holds the batteryInfo text of the device-info packet, despite its name; it is compared and
     * replaced the same way as modelInfo.
     */
    String networkInfo = "<b>Info is not yet available, phone is not connected.</b>";
    /**
     * True when device-info field 12 is "1"; it decides whether the pointer batcher is started or
     * stopped.
     */
    private boolean usbMode = false;
    /**
     * Cleared at the start of every connect attempt and set only after all threads are running;
     * disconnect does nothing while it is false.
     */
    boolean connected = false;
    private boolean scaleScreen;

    /**
     * modules is keyed by title (see addModule), so id must be a title; an unknown id gives null.
     */
    public final AppEntry getModule(String id) {
        return (AppEntry) this.modules.get(id);
    }

    /**
     * A second module with the same title replaces the first.
     */
    public final void addModule(AppEntry module) {
        this.modules.put(module.title, module);
    }

    /**
     * Every module is checked without a break, so if several share the pid the last one iterated
     * wins; with no match currentModule keeps its old title.
     */
    public final void setForegroundPid(int pid) {
        this.foregroundPid = pid;
        for (Iterator it = this.modules.values().iterator(); it.hasNext();) {
            AppEntry entry = (AppEntry) it.next();
            if (entry.appType == pid) {
                this.currentModule = entry.title;
            }
        }
    }

    final void setListener(ClientListener listener) {
        this.listener = listener;
    }
    /**
     * -1 while not connected, 0 for Wi-Fi, 1 for USB and 2 for Bluetooth, as set by the connect
     * methods; it selects the JPEG quality setting, the refresh interval in keepRunning and the
     * teardown path in disconnect.
     */
    private int connectionType = -1;
    private ScreenView screenPanel;
    private Socket wifiSocket;
    /**
     * Shared by the active PacketWriter, both input batchers and inputSender; every request method
     * puts its packet here.
     */
    public PacketQueue outQueue = new PacketQueue();
    /**
     * Filled by the active PacketReader and drained by keepRunning.
     */
    private PacketQueue inQueue = new PacketQueue();
    /**
     * Writer and reader for the socket or Bluetooth link; USB uses the separate pair below.
     */
    private PacketWriter streamWriter;
    private PacketReader streamReader;
    /**
     * Writer and reader for the USB link, built over the opened Device's streams in connectUsb.
     */
    private PacketWriter usbWriter;
    private PacketReader usbReader;
    /**
     * Raw map from module title to AppEntry.
     */
    public HashMap modules = new HashMap();
    /**
     * Notification history (SMS, mail and call-log entries); it is cleared when a different phone
     * PIN is reported.
     */
    NotificationListModel messages;
    public MemoManager memos = new MemoManager(this);
    private ClientListener listener;
    /**
     * Last foreground process id taken from a type 7 packet or setForegroundPid; 0 until one
     * arrives.
     */
    int foregroundPid = 0;
    /**
     * Holds the delayed screen requests that requestDisplay schedules, feeding them into outQueue.
     */
    private PacketScheduler inputSender;
    public KeyEventBatcher keyEvents;
    private MouseEventBatcher pointerEvents;
    private JFrame frame;
    /**
     * Request and response times are only used for the timing lines printed while reading raw
     * frames.
     */
    private long lastRequestTime;
    private long lastResponseTime;
    /**
     * Buffers reused across raw frames and reallocated only when w * h changes; rawPixels holds
     * two bytes per pixel, so a 320 x 240 screen gives 76800 shorts and 153600 bytes.
     */
    private byte[] rawPixels;
    private short[] pixels16;
    /**
     * Set from raw frames by readScreenFrame or by captureScreenshot; when present, saveScreenshot
     * writes it.
     */
    BufferedImage screenImage;
    /**
     * Bytes of the last JPEG frame, kept so saveRawImage and captureScreenshot can use them later.
     */
    private byte[] rawImageData;
    private boolean jpegEnabled = true;
    /**
     * One-byte payload of every type 15 request; the same array object is assigned to each
     * request, and applyJpegQuality writes into it in place.
     */
    private byte[] jpegQuality = new byte[]{25};
    /**
     * One-byte payload of the type 62 backlight request.
     */
    private byte[] backlightPayload = new byte[]{127};
    /**
     * Scratch space for the 4-byte pid; it is cloned after writing so each queued packet owns its
     * own bytes.
     */
    private byte[] intBuffer = new byte[4];
    private boolean stopping;
    /**
     * Set while handling device info when the phone's major.minor version equals
     * versionMajor.versionMinor.
     */
    boolean versionMatches = false;
    /**
     * Defaults that the constructor overwrites from the build string "1.1.8"; only major and minor
     * are compared with the phone's version.
     */
    static int versionMajor = 1;
    static int versionMinor = 1;
    static int versionBuild = 3;
    /**
     * Localized hint telling which side to update, built when the versions differ.
     */
    String updateMessage = "";
    /**
     * PIN of the last phone seen; a different PIN clears messages.
     */
    String deviceId = "";
    /**
     * PIN used in messenger history paths and in the database file name; it is only used in a file
     * name after isPlainName accepts it.
     */
    private String bbmUserId = "";
    private StreamConnection btConnection;
    private OutputStream btOutput; // BlueCove ends the link only once this is closed too
    /**
     * The opened USB device, released and nulled by reset.
     */
    private Device usbDevice = null;
    private Refreshable textCallback;
    /**
     * Parsed from a type 59 packet or from the cached file read by loadBbmContacts; it is passed
     * to ChatLog.toHtml.
     */
    private ContactDatabase contactDb;
    private BbmListener bbmCallback;
    /**
     * Maps a buddy PIN to its merged ChatLog; historySummaries maps the same PIN to the HTML made
     * from that log.
     */
    private Hashtable historyLogs = new Hashtable();
    private Hashtable historySummaries = new Hashtable();
    /** Title of the phone's foreground app, as in the app list. */
    public String currentModule = "";
    /** Characters the phone app's 0-9, # and * keys are sent as; null sends them unchanged. */
    public String keyCharMap;
    /** Flips the '0' key; the "workaround0" setting. */
    public boolean workaround;
    /** The "autounlock" setting as last applied. */
    boolean alertsEnabled;
    /** Other name of keyEvents. */
    public KeyEventBatcher keyInput;
    /**
     * The same MemoManager object as memos, under a second name.
     */
    public MemoManager memoManager = memos;

    DeviceSession(JFrame frame, ScreenView screenPanel) {
        this.backlight = new BacklightThread(this);
        // A part that fails to parse leaves its version field as it was, and later parts are then
        // not parsed.
        String[] buildVersion = "1.1.8".split("\\.");
        try {
            versionMajor = Integer.parseInt(buildVersion[0]);
            versionMinor = Integer.parseInt(buildVersion[1]);
            versionBuild = Integer.parseInt(buildVersion[2]);
        } catch (NumberFormatException e) {
        }
        this.frame = frame;
        this.screenPanel = screenPanel;
        // Both batchers put their packets straight onto outQueue; the panel forwards key and mouse
        // input to them.
        this.keyEvents = new KeyEventBatcher(this, this.outQueue);
        this.pointerEvents = new MouseEventBatcher(this, this.outQueue);
        this.screenPanel.setInputHandlers(this.keyEvents, this.pointerEvents);
        this.keyInput = this.keyEvents;
        this.workaround = Settings.getInstance().getBoolean("workaround0", false);
        this.inputSender = new PacketScheduler(this.outQueue);
        if (USBConnection.getInstance().initialized) {
            USBConnection.getInstance();
        }
        // next() throws NoSuchElementException when ImageIO has no JPEG reader, so construction
        // fails before any frame arrives.
        Iterator it = ImageIO.getImageReadersByFormatName("jpg");
        it.next();
        this.messages = new NotificationListModel();
        this.scaleScreen = SettingsStore.getInstance().getBoolean("scalescreen", false);
        this.screenPanel.setScaleScreen(this.scaleScreen);
    }

    /**
     * Decodes a raw frame laid out as a 4-byte int (only printed), a 2-byte width, a 2-byte height
     * and then a gzip stream of big-endian 16-bit pixels. It is synchronized with the other frame
     * and database handlers.
     */
    private synchronized void readScreenFrame(Packet p) {
        try {
            long t1 = System.currentTimeMillis();
            System.out.println(t1);
            System.out.println(">>>>>>>>>>> Time until reading response" + (t1 - this.lastRequestTime));
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(p.payload));
            int sz = dis.readInt();
            System.out.println("sz " + sz);
            int w = dis.readShort();
            int h = dis.readShort();
            System.out.println("got w" + w);
            System.out.println("got h" + h);
            // The gzip data starts at offset 8, which is 4 bytes of size plus 2 each of width and
            // height.
            ByteArrayInputStream bais = new ByteArrayInputStream(p.payload, 8, p.payload.length - 8);
            GZIPInputStream gin = new GZIPInputStream(bais);
            if ((this.pixels16 == null) || (this.pixels16.length != w * h)) {
                this.pixels16 = new short[w * h];
                this.rawPixels = new byte[w * h << 1];
            }
            long t2 = System.currentTimeMillis();
            int rc = 0;
            int i;
            // Reads until the buffer is full or the stream ends; once rc reaches the length, read
            // is asked for 0 bytes and returns 0, ending the loop. A short stream leaves the tail
            // holding bytes from the previous frame.
            while ((i = gin.read(this.rawPixels, rc, this.rawPixels.length - rc)) > 0) {
                rc += i;
            }
            int j = 0;
            // Joins each byte pair high byte first, so bytes F8 00 become 0xF800.
            for (i = 0; i < this.rawPixels.length; i += 2) {
                int h1 = this.rawPixels[i] & 0xFF;
                int h2 = this.rawPixels[(i + 1)] & 0xFF;
                int value = h1 << 8 | h2;
                this.pixels16[j] = (short) value;
                j++;
            }
            long t3 = System.currentTimeMillis();
            System.out.println("toShort " + (t3 - t2));

            System.out.println("done reading all things");
            this.lastResponseTime = System.currentTimeMillis();
            System.out.println("########### Time " + (this.lastResponseTime - this.lastRequestTime));
            System.out.println("Render Time " + (this.lastResponseTime - t1));

            int[] pixels32 = new int[w * h];

            this.screenImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

            // expand RGB565 pixels to opaque ARGB
            for (i = 0; i < this.pixels16.length; i++) {
                short sh = this.pixels16[i];
                // The masks drop the sign-extended upper bits of the short. For 0xF800, r is 31,
                // and r << 3 | r >> 2 gives 248 | 7 = 255; a 6-bit green of 63 gives 252 | 3 =
                // 255. Zero stays 0, so the full 0..255 range is covered.
                int r = (sh & 0xF800) >> 11;
                int g = (sh & 0x7E0) >> 5;

                int b = sh & 0x1F;
                r = r << 3 | r >> 2;
                g = g << 2 | g >> 4;
                b = b << 3 | b >> 2;

                // Alpha is fixed at 255, so every pixel is opaque.
                int rgb = 255 << 24 | r << 16 | g << 8 | b;
                pixels32[i] = rgb;
            }
            // The result is only stored in screenImage; this method does not hand it to
            // screenPanel.
            this.screenImage.setRGB(0, 0, w, h, pixels32, 0, w);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback for saveScreenshot when no decoded image exists. It needs a JPEG frame to have
     * arrived, writes the panel's image as PNG for a .png name, and otherwise writes the JPEG
     * bytes unchanged whatever the extension.
     */
    private boolean saveRawImage(String filename) {
        FileOutputStream fos = null;
        if (this.rawImageData == null) {
            return false;
        }
        if (filename.toLowerCase().endsWith(".png")) {
            try {
                File outputfile = new File(filename);
                BufferedImage image = this.screenPanel.getImage();
                ImageIO.write(image, "png", outputfile);
                return true;

            } catch (IOException ex) {
                Logger.getLogger(DeviceSession.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
        }
        // The stored payload is written as received; the stream is closed in finally even when the
        // write fails.
        try {
            fos = new FileOutputStream(filename);
            fos.write(this.rawImageData);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }

        }

        return true;
    }

    /**
     * Chooses the format from the lowercased extension, so "shot.PNG" gives PNG; any other name
     * gives JPEG. It returns false on an I/O error.
     */
    final boolean saveScreenshot(String filename) {
        if (this.screenImage == null) {
            return saveRawImage(filename);
        }
        try {
            File outputfile = new File(filename);
            String format = "png";
            if (!filename.toLowerCase().endsWith(".png")) {
                format = "jpeg";
            }
            if (format.equals("png")) {
                ImageIO.write(this.screenImage, format, outputfile);
            } else {
                BufferedImage m = this.screenImage;
                // The ARGB image is redrawn onto an RGB image without alpha, because ImageIO's
                // JPEG writer takes no alpha channel.
                BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g2d = (Graphics2D) image.getGraphics();
                g2d.drawImage(m, 0, 0, null);
                ImageIO.write(image, "jpg", outputfile);
            }
            System.out.println("OK");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps the JPEG bytes for later saves, decodes them and shows them on the panel. The frame
     * must be a MainFrame; it is told of a size change on the first frame or when the width
     * differs, and a height change alone is not reported.
     */
    private synchronized void handleJpegFrame(Packet p) {
        try {
            this.rawImageData = p.payload;
            ByteArrayInputStream bais = new ByteArrayInputStream(p.payload);
            BufferedImage image = ImageIO.read(bais);
            BufferedImage prev = this.screenPanel.getImage();
            this.screenPanel.setImage(image);
            if (prev == null) {
                this.screenPanel.setImage(image);
                ((MainFrame) this.frame).screenSizeChanged();
            } else if (prev.getWidth() != image.getWidth()) {
                ((MainFrame) this.frame).screenSizeChanged();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Queues a type 11 packet whose payload comes from writeUTF: a 2-byte length and then modified
     * UTF-8, so "hi" becomes 4 bytes. writeUTF rejects text that encodes to more than 65535 bytes;
     * the exception is only printed and the packet is still queued.
     */
    final void sendText(String text) {
        OutgoingPacket packet = new OutgoingPacket(11);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(text);
            dos.flush();
        } catch (IOException e) {
            System.out.println(e);
        }
        packet.stamp();
        byte[] buf = baos.toByteArray();
        System.out.println("text out data length " + buf.length);
        packet.payload = buf;
        this.outQueue.put(packet);
    }

    /**
     * Sends a type 15 request carrying the one-byte JPEG quality when JPEG is on, and the
     * payload-less type 10 request otherwise.
     */
    public final void requestScreen() {
        if (this.jpegEnabled) {
            this.lastRequestTime = System.currentTimeMillis();
            OutgoingPacket screenRequest = new OutgoingPacket(15);
            screenRequest.payload = this.jpegQuality;
            screenRequest.stamp();
            this.outQueue.put(screenRequest);
        } else {
            requestScreenLowRes();
        }
    }

    final void requestScreenLowRes() {
        this.lastRequestTime = System.currentTimeMillis();
        OutgoingPacket screenRequest = new OutgoingPacket(10);
        screenRequest.stamp();
        this.outQueue.put(screenRequest);
    }

    public final void requestCancelContacts() {
        OutgoingPacket screenRequest = new OutgoingPacket(63);
        screenRequest.stamp();
        this.outQueue.put(screenRequest);
    }

    /**
     * Marks the contact store as waiting before the type 51 request goes out.
     */
    public final void requestContactList() {
        ContactStore.getInstance().pending = true;
        this.lastRequestTime = System.currentTimeMillis();
        OutgoingPacket request = new OutgoingPacket(51);
        request.stamp();
        this.outQueue.put(request);
    }

    public final void requestClipboardText() {
        OutgoingPacket request = new OutgoingPacket(49);
        request.stamp();
        this.outQueue.put(request);
    }

    final void requestBacklightOn() {
        OutgoingPacket dr = new OutgoingPacket(62);
        dr.payload = this.backlightPayload;
        dr.stamp();
        this.outQueue.put(dr);
    }

    /**
     * The pid goes out as a 4-byte big-endian int, so pid 5 becomes 00 00 00 05 in a type 17
     * packet.
     */
    final void switchToPid(int pid) {
        this.lastRequestTime = System.currentTimeMillis();
        OutgoingPacket sr = new OutgoingPacket(17);
        ArrayOutputStream bo = new ArrayOutputStream(this.intBuffer);
        DataOutputStream dos = new DataOutputStream(bo);
        try {
            dos.writeInt(pid);
        } catch (IOException ex) {
            Logger.getLogger(DeviceSession.class.getName()).log(Level.SEVERE, null, ex);
        }
        sr.payload = this.intBuffer.clone();
        sr.stamp();
        this.outQueue.put(sr);
    }

    /**
     * Looks up the appType of the module with the given title, taking the last match, and sends
     * the same type 17 request as switchToPid. It returns false and sends nothing when no title
     * matches; a module whose appType is -1 is treated the same way.
     */
    final boolean switchModule(String moduleName) {
        System.out.println("switching to modulename " + moduleName);
        int moduleId = -1;
        Iterator it = this.modules.values().iterator();
        AppEntry entry;
        while (it.hasNext()) {
            entry = (AppEntry) it.next();
            if (entry.title.equals(moduleName)) {
                moduleId = entry.appType;

            }

        }
        if (moduleId == -1) {
            return false;
        }
        this.lastRequestTime = System.currentTimeMillis();
        OutgoingPacket sr = new OutgoingPacket(17);
        ArrayOutputStream bo = new ArrayOutputStream(this.intBuffer);
        DataOutputStream dos = new DataOutputStream(bo);
        try {
            dos.writeInt(moduleId);
        } catch (IOException ex) {
            Logger.getLogger(DeviceSession.class.getName()).log(Level.SEVERE, null, ex);
        }
        sr.payload = this.intBuffer.clone();
        sr.stamp();
        this.outQueue.put(sr);
        return true;
    }

    /**
     * Builds the same request requestScreen would send, but hands it to inputSender to go out
     * after delayMillis. It first calls cancel with the same delay, and PacketScheduler decides
     * what that drops.
     */
    private void requestDisplay(int delayMillis) {
        this.lastRequestTime = System.currentTimeMillis();
        this.inputSender.cancel(delayMillis);
        OutgoingPacket screenRequest;
        if (this.jpegEnabled) {
            screenRequest = new OutgoingPacket(15);
            screenRequest.payload = this.jpegQuality;
            screenRequest.stamp();
            this.inputSender.schedule(screenRequest, delayMillis);
        } else {
            screenRequest = new OutgoingPacket(10);
            screenRequest.stamp();
            this.inputSender.schedule(screenRequest, delayMillis);
        }
    }

    /**
     * Sends a type 13 request whose payload is the single big-endian int 3; it returns without
     * queuing if writing fails.
     */
    final void requestDeviceInfo() {
        OutgoingPacket screenRequest = new OutgoingPacket(13);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(3);
            dos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        screenRequest.payload = baos.toByteArray();
        screenRequest.stamp();
        this.outQueue.put(screenRequest);
    }

    /**
     * Loop body. When inQueue is empty it calls pause(1000) and returns at once if still nothing
     * came. Otherwise it handles every queued packet in order, and it always returns true.
     */
    @Override
    public final boolean keepRunning() {
        if (this.inQueue.packets.isEmpty()) {
            this.inQueue.pause(1000);
            if (this.inQueue.packets.isEmpty()) {
                return true;
            }
        }
        // lt starts at 0 on every call, so screen refreshes are throttled only within one drain
        // pass: with a 500 ms interval, a second type 0 packet handled 100 ms after the first is
        // ignored.
        long lt = 0L;
        int interval = 500;
        while (!this.inQueue.packets.isEmpty()) {
            Packet packet = this.inQueue.poll();

            switch (packet.type) {
                // Type 0 sends a screen request now and schedules a follow-up after 2000 ms, plus
                // two more after 1000 and 3000 ms over USB, where the interval is also shortened
                // to 50 ms.
                case 0: {
                    long t = System.currentTimeMillis();
                    interval = 500;
                    if (this.connectionType == 1) {
                        interval = 50;
                    }
                    if (t - lt > interval) {
                        requestScreen();
                        lt = t;
                        if (this.connectionType == 1) {
                            requestDisplay(1000);
                            requestDisplay(3000);
                        }
                        requestDisplay(2000);
                    }
                    break;
                }
                case 2:
                    readScreenFrame(packet);
                    break;
                case 16:
                    handleJpegFrame(packet);
                    break;
                // ProcessListPacket is built only for what it does to this session; listeners are
                // then told the app list changed.
                case 5:
                    new ProcessListPacket(packet, this);
                    System.out.println("APPLIST UPDATED");
                    if (this.listener != null) {
                        this.listener.onAppListUpdated();
                    }
                    break;
                // Device info: it sets usbMode from field 12, recomputes autoRefresh, starts or
                // stops pointer input, compares versions, updates the info texts and the PIN, and
                // loads the cached contacts.
                case 14:
                    DeviceInfoPacket dip = new DeviceInfoPacket(packet);

                    String p8 = dip.getValue(12, "0");
                    this.usbMode = p8.equals("1");
                    this.autoRefresh = true;
                    p8 = dip.getValue(13, "0");
                    if (p8.equals("1230263636")) {
                        this.autoRefresh = false;
                    }
                    p8 = dip.getValue(1, "");
                    if ((p8.equals("9100")) || (p8.equals("9105"))) {
                        this.autoRefresh = false;
                    }
                    if (this.usbMode) {
                        this.pointerEvents.start();
                    } else {
                        this.pointerEvents.stop();
                    }
                    // Example: with a desktop version of 1.1, a phone reporting "1.2.0" gives diff
                    // = 2 - 1 = 1, so the message asks to update the desktop to "1.2."; a phone
                    // reporting "1.0" gives -1 and asks to update the phone to "1.1.". A part that
                    // fails to parse counts as 0.
                    String version = dip.getValue(0, "1.0");
                    String[] nums = version.split("\\.");
                    if (nums.length >= 2) {
                        int[] ivNums = new int[nums.length];
                        // A version string without a dot skips this block and leaves
                        // versionMatches unchanged.
                        this.versionMatches = true;
                        for (int i = 0; i < nums.length; i++) {
                            try {
                                ivNums[i] = Integer.parseInt(nums[i]);
                            } catch (NumberFormatException nfe) {
                            }
                        }
                        if ((ivNums[0] != versionMajor) || (ivNums[1] != versionMinor)) {
                            this.versionMatches = false;
                            int diff = ivNums[0] - versionMajor;
                            if (diff == 0) {
                                diff = ivNums[1] - versionMinor;
                            }
                            if (diff > 0) {
                                this.updateMessage = (TextUtil.getLocalized("message.updateDesktop") + " " + nums[0] + "." + nums[1] + ".");
                            } else {
                                this.updateMessage = (TextUtil.getLocalized("message.updateMobile") + " " + versionMajor + "." + versionMinor + ".");
                            }
                        }
                    }
                    String value = dip.deviceInfo;
                    if (!this.modelInfo.equals(value)) {
                        this.modelInfo = value;
                        if (this.listener != null) {
                            this.listener.onModelInfoChanged();
                        }
                    }
                    value = dip.batteryInfo;
                    if (!value.equals(this.networkInfo)) {
                        this.networkInfo = value;
                        if (this.listener != null) {
                            this.listener.onNetworkInfoChanged();
                        }
                    }
                    // bbmUserId follows every report, while the messages list is cleared only when
                    // the PIN differs from the last one.
                    final String newId = dip.getPin();
                    this.bbmUserId = newId;
                    if (!newId.equals(this.deviceId)) {

                        this.messages.clear();
                        this.deviceId = newId;
                    }


                    // The cached database is reloaded for the current PIN before
                    // LoadDeviceDataTask runs later on the Swing event thread.
                    loadBbmContacts();

                    EventQueue.invokeLater(new LoadDeviceDataTask(this, newId));
                    break;
                // Types 25, 24 and 26 carry a memo entry, the memo list and a memo's content;
                // MemoManager parses each one.
                case 25:
                    this.memos.readEntry(packet);
                    if (this.listener != null) {
                        System.out.println("memo list updated");
                        this.listener.onMemoListUpdated();
                    }
                    break;
                case 24:
                    this.memos.readList(packet);
                    if (this.listener != null) {
                        System.out.println("memo list updated");
                        this.listener.onMemoListUpdated();
                    }
                    break;
                case 26:
                    this.memos.readContent(packet);
                    if (this.listener != null) {
                        this.listener.onMemoUpdated();
                    }
                    break;
                // Types 29, 30 and 34 to 37 all go to handleNotification, which switches again on
                // the packet's own type.
                case 29:
                    StringArrayPacket nmp = new StringArrayPacket(packet);
                    handleNotification(nmp);
                    break;
                case 30:
                    nmp = new StringArrayPacket(packet);
                    handleNotification(nmp);
                    break;
                case 34:
                    nmp = new StringArrayPacket(packet);
                    handleNotification(nmp);
                    break;
                case 35:
                    nmp = new StringArrayPacket(packet);
                    handleNotification(nmp);
                    break;
                case 36:
                    nmp = new StringArrayPacket(packet);
                    handleNotification(nmp);
                    break;
                case 37:
                    nmp = new StringArrayPacket(packet);
                    handleNotification(nmp);
                    break;
                // Types 39 and 52 are both parsed straight into the messages list.
                case 39:
                    new ContactListPacket(packet, this.messages);
                    break;
                // Menu items are printed and passed to the listener as the raw string array.
                case 43:
                    StringArrayPacket sp = new StringArrayPacket(packet);
                    for (int i = 0; i < sp.values.length; i++) {
                        System.out.println("MENU" + sp.values[i]);
                    }
                    if (this.listener != null) {
                        this.listener.onMenuReceived(sp.values);
                    }
                    break;
                case 45:
                    if (this.listener != null) {
                        this.listener.onMenuChanged();
                    }
                    break;
                // The payload is an int icon index, an int image size that is read but not used,
                // and then the image bytes from offset 8. An index outside the app list is
                // ignored, and any parsing error is only printed.
                case 48:
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(packet.payload);
                        DataInputStream dis = new DataInputStream(bais);
                        int iconIndex = dis.readInt();
                        int imageSize = dis.readInt();
                        byte[] buf = new byte[packet.payload.length];
                        System.arraycopy(packet.payload, 8, buf, 0, packet.payload.length - 8);
                        if (iconIndex >= 0 && iconIndex < this.appList.items.size()) {
                            ((IconEntry) this.appList.items.elementAt(iconIndex)).icon = new ImageIcon(buf);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 47:
                    // Replaces the app list's names; the icons arrive later as type 48 packets.
                    StringArrayPacket menuList = new StringArrayPacket(packet);
                    this.appList.setItems(menuList.values);
                    break;
                case 50:
                    // The strings are joined without a separator, so ["ab", "cd"] gives "abcd".
                    menuList = new StringArrayPacket(packet);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < menuList.values.length; i++) {
                        sb.append(menuList.values[i]);
                    }
                    this.text = sb.toString();
                    if (this.textCallback != null) {
                        this.textCallback.refresh();
                    }
                    break;
                case 52:
                    new ContactListPacket(packet, this.messages);
                    break;
                case 59:
                    cacheBbmDatabase(packet);
                    break;
                case 63:
                    // Calls placeAt, activate and setContent on the contact store, with the PIN
                    // from the static DeviceInfoPacket.getPin().
                    ContactStore.getInstance().placeAt(99999, 99999);
                    ContactStore.getInstance().activate();
                    String devicePin = DeviceInfoPacket.getPin();
                    ContactStore.getInstance().setContent(devicePin);
                    break;
                // A negative pid or the current foreground pid is ignored. Otherwise the first
                // module with that appType becomes currentModule, foregroundPid is updated even
                // when no module matches, and listeners are told that both the foreground and the
                // menu changed.
                case 7:
                    IntValuePacket ivp = new IntValuePacket(packet);
                    System.out.println("PROCESS ID " + ivp.value);
                    if ((ivp.value >= 0) && (ivp.value != this.foregroundPid)) {
                        Iterator it = this.modules.values().iterator();
                        while (it.hasNext()) {
                            AppEntry ne = (AppEntry) it.next();
                            if (ne.appType == ivp.value) {
                                this.currentModule = ne.title;
                                System.out.println("found pid " + ivp.value + " = " + ne);
                                break;
                            }

                        }
                        this.foregroundPid = ivp.value;

                        if (this.listener != null) {
                            this.listener.onForegroundChanged();
                            this.listener.onMenuChanged();
                        }
                    }
                    break;

                // The packet is parsed and its values dropped.
                case 61:
                    new StringArrayPacket(packet);
                    break;
                // Only files under this phone's messenger history folder ending in .csv or .old
                // are used. For ".../history/buddy1.csv" the pin is "buddy1", the text before the
                // first dot.
                case 57:
                    ContentPacket contentPacket = new ContentPacket(packet);
                    System.out.println("PATH: " + contentPacket.getName());
                    if ((contentPacket.getName().contains("im/BlackBerry Messenger/" + this.bbmUserId + "/history/")) && ((contentPacket.getName().endsWith(".csv")) || (contentPacket.getName().endsWith(".old")))) {
                        String[] t = contentPacket.getName().split("/");
                        String filename = t[(t.length - 1)];
                        t = filename.split("\\.");
                        String pin = t[0];
                        System.out.println("Got data for " + pin);

                        ChatLog log = null;
                        try {
                            log = new ChatLog();
                            log.load(new InputStreamReader(new ByteArrayInputStream(contentPacket.getData()), "UTF-8"));
                            FileOutputStream fos = null;
                            try {
                                // The copy on disk is named pin-phone.csv or pin-sdcard.csv,
                                // depending on whether the path mentions sdcard, so a .old file
                                // lands on the same name as the .csv from the same store. Nothing
                                // is written when the pin fails isPlainName.
                                String suffix = "phone";
                                if (contentPacket.getName().toLowerCase().contains("sdcard")) {
                                    suffix = "sdcard";
                                }
                                String fileName = SettingsStore.getInstance().getDataDirectory() + pin + "-" + suffix + ".csv";

                                if (isPlainName(pin)) {
                                    fos = new FileOutputStream(fileName);
                                    fos.write(contentPacket.getData());
                                    fos.close();
                                }
                            } catch (Exception ex) {
                            } finally {
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (Exception ex) {
                                }
                            }
                            // requestHistory drops the old log, so the first reply starts a new
                            // log and a later one, such as the other store's copy, is merged into
                            // it; the HTML summary is rebuilt each time.
                            if (this.historyLogs.containsKey(pin)) {
                                ChatLog existingLog = (ChatLog) this.historyLogs.get(pin);
                                existingLog.merge(log);
                                String html = existingLog.toHtml(this.bbmUserId, this.contactDb);
                                this.historySummaries.put(pin, html);
                            } else {
                                this.historyLogs.put(pin, log);
                                String html = log.toHtml(this.bbmUserId, this.contactDb);
                                this.historySummaries.put(pin, html);
                            }
                            if (this.bbmCallback != null) {
                                this.bbmCallback.onHistoryUpdated();
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(DeviceSession.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Does nothing unless connected. Pending requests are discarded, the type 41 packet is queued,
     * and the 200 ms sleep lets the writer send it before the link is closed below.
     */
    final void disconnect() {
        if (!this.connected) {
            return;
        }
        this.backlight.stopBacklight();
        this.outQueue.clear();
        OutgoingPacket request = new OutgoingPacket(41);
        request.stamp();
        this.outQueue.put(request);
        try {
            Thread.sleep(200L);
        } catch (InterruptedException ie) {
        }
        this.stopping = false;
        switch (this.connectionType) {
            case 0:
                try {
                    this.wifiSocket.close();
                } catch (IOException ex) {
                    Logger.getLogger(DeviceSession.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            case 1:
                reset();
                break;
            // Over Bluetooth the connection is closed, the session reset and then the output
            // stream closed, as the note on btOutput requires.
            case 2:
                try {
                    this.btConnection.close();

                    reset();
                    this.btOutput.close();
                } catch (IOException ex) {
                    Logger.getLogger(DeviceSession.class.getName()).log(Level.SEVERE, null, ex);
                }
                this.btConnection = null;
        }
    }

    /**
     * Returns the session to the unconnected state: it stops the backlight, both input batchers,
     * the scheduler and the stream threads, closes and releases the USB device, and notifies the
     * listener. It is synchronized with the connect methods so teardown and setup do not
     * interleave.
     */
    final synchronized void reset() {
        this.connectionType = -1;
        this.backlight.stopBacklight();
        this.keyEvents.stop();
        this.pointerEvents.stop();
        this.inputSender.stop();
        if (this.streamWriter != null) {
            this.streamWriter.stop();
            this.streamWriter = null;
        }
        if (this.streamReader != null) {
            this.streamReader.stop();
            this.streamReader = null;
        }
        this.connected = false;
        if (this.usbDevice != null) {
            Device usbDevice = this.usbDevice;
            usbDevice.reader.close();
            usbDevice.writer.close();
            USBConnection.getInstance().release(usbDevice.name, usbDevice.handle);
            usbDevice.handle = 0L;
            this.usbDevice = null;
        }
        if (this.usbReader != null) {
            this.usbReader.stop();
        }
        this.usbReader = null;
        if (this.usbWriter != null) {
            this.usbWriter.stop();
        }
        this.usbWriter = null;
        if (this.listener != null) {
            this.listener.onDisconnected();
        }
    }

    /**
     * Reads the quality for the active link, with defaults of 40 for Wi-Fi, 50 for USB and 30 for
     * Bluetooth, limits it with clampPercent to 1..100, and stores it in the shared request byte.
     * A value of 100 or less fits a signed byte. It does nothing while connectionType is -1.
     */
    final void applyJpegQuality() {
        int q;
        switch (this.connectionType) {
            case 0:
                q = SettingsStore.getInstance().getInt("wifi_jpeg_quality", 40);
                q = TextUtil.clampPercent(q, 1, 100);
                this.jpegQuality[0] = (byte) q;
                break;
            case 1:
                q = SettingsStore.getInstance().getInt("usb_jpeg_quality", 50);
                q = TextUtil.clampPercent(q, 1, 100);
                this.jpegQuality[0] = (byte) q;
                break;
            case 2:
                q = SettingsStore.getInstance().getInt("bt_jpeg_quality", 30);
                q = TextUtil.clampPercent(q, 1, 100);
                this.jpegQuality[0] = (byte) q;
        }
    }

    /**
     * The order matters: queues are cleared before the new threads use them, the writer and reader
     * run before the loop starts, and connectionType is set before applyJpegQuality, which
     * switches on it. Failures are shown in a dialog and return false.
     */
    public final synchronized boolean connectWifi(String host, int port) {
        try {
            this.connected = false;
            this.inQueue.clear();
            this.outQueue.clear();
            this.wifiSocket = new Socket(host, port);
            // Turns off Nagle's algorithm so small key and mouse packets go out at once instead of
            // being held back to be combined.
            this.wifiSocket.setTcpNoDelay(true);
            this.streamWriter = new PacketWriter(this, this.wifiSocket.getOutputStream(), this.outQueue);
            this.streamReader = new PacketReader(this, this.wifiSocket.getInputStream(), this.inQueue);
            this.streamWriter.start();
            this.streamReader.start();
            // flushDelay is static, so this 200 ms value applies to every batcher until another
            // connect sets it. The pointer batcher is not started here; device info starts it when
            // the phone reports USB mode.
            KeyEventBatcher.flushDelay = 200;
            this.keyEvents.start();
            MouseEventBatcher.flushDelay = 200;
            this.inputSender.start();
            start();
            this.connected = true;
            this.connectionType = 0;
            applyJpegQuality();
            if (this.listener != null) {
                this.listener.onConnected();
            }
            this.backlight.startBacklight();
            return true;
        } catch (UnknownHostException e) {
            JOptionPane.showMessageDialog(this.frame, TextUtil.getLocalized("message.connectErrorUnknownHost"),
                    TextUtil.getLocalized("message.connectErrorDialogTitle"), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            return false;
        } catch (ConnectException e) {
            JOptionPane.showMessageDialog(this.frame, TextUtil.getLocalized("message.connectErrorFailed"), TextUtil.getLocalized("message.connectErrorDialogTitle"),
                    JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this.frame, TextUtil.getLocalized("message.connectErrorGenericMessage"),
                    TextUtil.getLocalized("message.connectErrorDialogTitle"), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * btAddress is passed to Connector.open as a connection URL. A connection left from an earlier
     * attempt is closed first, and the output stream is kept in btOutput so disconnect can close
     * it.
     */
    public final synchronized boolean connectBluetooth(String btAddress) {
        boolean errored = false;
        try {
            this.connected = false;
            this.inQueue.clear();
            this.outQueue.clear();
            if (this.btConnection != null) {
                try {
                    this.btOutput.close();
                    this.btConnection.close();
                    this.btConnection = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            this.btConnection = ((StreamConnection) Connector.open(btAddress));
            this.streamWriter = new PacketWriter(this, this.btOutput = this.btConnection.openOutputStream(), this.outQueue);
            this.streamReader = new PacketReader(this, this.btConnection.openInputStream(), this.inQueue);
            this.streamWriter.start();
            this.streamReader.start();
            KeyEventBatcher.flushDelay = 200;
            MouseEventBatcher.flushDelay = 200;
            this.keyEvents.start();
            this.inputSender.start();
            start();
            this.connected = true;
            this.connectionType = 2;
            applyJpegQuality();
            if (this.listener != null) {
                this.listener.onConnected();
            }
            this.backlight.startBacklight();
            return true;
        } catch (BluetoothConnectionException ex) {
            JOptionPane.showMessageDialog(this.frame, new StringBuilder().append(TextUtil.getLocalized("message.connectErrorBluetooth")).append("  ").
                    append(ex.getMessage()).toString(), TextUtil.getLocalized("message.connectErrorDialogTitle"), JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
            errored = true;
        } catch (UnknownHostException e) {
            JOptionPane.showMessageDialog(this.frame, TextUtil.getLocalized("message.connectErrorUnknownHost"),
                    TextUtil.getLocalized("message.connectErrorDialogTitle"), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            errored = true;
        } catch (ConnectException e) {
            JOptionPane.showMessageDialog(this.frame, TextUtil.getLocalized("message.connectErrorFailed"), TextUtil.getLocalized("message.connectErrorDialogTitle"),
                    JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            errored = true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this.frame, TextUtil.getLocalized("message.connectErrorGenericMessage") + " " + e.getMessage(),
                    TextUtil.getLocalized("message.connectErrorDialogTitle"), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            errored = true;
        } finally {
            // Any caught failure closes and drops the half-opened connection. On success errored
            // stays false and the connection is kept.
            if ((errored) && (this.btConnection != null)) {
                try {
                    this.btConnection.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                this.btConnection = null;
            }

        }
        return false;
    }

    /**
     * Opens the USB device for the given PIN and returns false, with no dialog, when openDevice
     * gives null. Old USB threads are stopped before new ones are built over the device's streams,
     * and both batchers flush every 25 ms.
     */
    final synchronized boolean connectUsb(String pin) {
        this.connected = false;

        int dc = USBConnection.getNumDevices();
        System.out.println("Dev count = " + dc);
        System.out.println("pin " + pin);
        this.usbDevice = USBConnection.getInstance().openDevice(pin);
        if (this.usbDevice != null) {
            System.out.println("Got NOn NULL Device");
            this.inQueue.clear();
            this.outQueue.clear();
            if (this.usbReader != null) {
                this.usbReader.stop();
            }
            this.usbReader = null;
            if (this.usbWriter != null) {
                this.usbWriter.stop();
            }
            this.usbWriter = null;

            this.usbWriter = new PacketWriter(this, this.usbDevice.writer, this.outQueue);
            this.usbReader = new PacketReader(this, this.usbDevice.reader, this.inQueue);
            this.usbWriter.start();
            this.usbReader.start();
            KeyEventBatcher.flushDelay = 25;
            this.keyEvents.start();
            MouseEventBatcher.flushDelay = 25;
            this.pointerEvents.start();
            this.inputSender.start();
            start();
            this.connected = true;
            this.connectionType = 1;
            applyJpegQuality();
            if (this.listener != null) {
                this.listener.onConnected();
            }
            this.backlight.startBacklight();
            return true;
        }
        System.out.println("Got NULL Device");
        return false;
    }

    /**
     * Sends a type 4 request with no payload.
     */
    final void requestAppList() {
        OutgoingPacket request = new OutgoingPacket(4);
        request.stamp();
        this.outQueue.put(request);
    }

    /**
     * Turns a notification packet into a HistoryEntry in messages (type 1 for SMS, 3 for mail, 2
     * for calls) or into a listener call. A packet with fewer values than its case reads throws
     * ArrayIndexOutOfBoundsException.
     */
    private void handleNotification(StringArrayPacket p) {
        System.out.println("-------------- New notification");
        for (int i = 0; i < p.values.length; i++) {
            System.out.println(i + " ---->'" + p.values[i] + "'");
        }
        String value;
        switch (p.type) {
            // SMS: values[0] is the time, which falls back to now if it is not a number; values[1]
            // is the sender, with a leading "//" removed so "//abc" becomes "abc"; values[2] is
            // the text. An optional values[3] gives the text as hex of UTF-16 bytes and replaces
            // values[2] when it decodes.
            case 29:
                HistoryEntry entry = new HistoryEntry();
                value = p.values[0];
                entry.type = 1;
                entry.timestamp = System.currentTimeMillis();
                try {
                    entry.timestamp = Long.parseLong(value);
                } catch (NumberFormatException nfe) {
                }
                value = p.values[1];
                if (value.startsWith("//")) {
                    value = value.substring(2);
                }
                String from = value;
                entry.putField("from", from);
                value = p.values[2];
                if (p.values.length > 3) {
                    String hexMessage = p.values[3];
                    String utf16Message = null;
                    try {
                        // Java's "UTF-16" charset reads a byte-order mark when there is one and
                        // otherwise assumes big-endian.
                        utf16Message = new String(TextUtil.hexToBytes(hexMessage), "UTF-16");
                    } catch (Exception e) {
                    }
                    if (utf16Message != null) {
                        value = utf16Message;
                    }
                }
                entry.putField("message", value);
                this.messages.addElement(entry);
                // The alert is shown only when the smsAlert setting is true, which is its default.
                if ((this.listener != null) && (SettingsStore.getInstance().getBoolean("smsAlert", true))) {
                    this.listener.onNotify("New SMS", "From " + from);
                }
                break;
            // Mail: the time, then the sender address, sender name, subject and body, in that
            // order; the alert shows the name and subject when emailAlert is set.
            case 30:
                entry = new HistoryEntry();
                value = p.values[0];
                entry.type = 3;
                entry.timestamp = System.currentTimeMillis();
                try {
                    entry.timestamp = Long.parseLong(value);
                } catch (NumberFormatException nfe) {
                }

                entry.putField("from_email", p.values[1]);
                entry.putField("from_name", p.values[2]);
                entry.putField("subject", p.values[3]);
                entry.putField("bodytext", p.values[4]);
                this.messages.addElement(entry);
                if ((this.listener != null) && (SettingsStore.getInstance().getBoolean("emailAlert", true))) {
                    this.listener.onNotify("New Mail From " + p.values[2], p.values[3]);
                }

                break;
            // Types 34 and 35 are printed above and otherwise ignored.
            case 34:
                break;
            case 35:
                break;
            // Call state: "INCOMING" carries the number and caller name; any other value is
            // treated as the call ending. Both events depend on the callAlert setting.
            case 36:
                value = p.values[0];
                System.out.println("INCOMING CALL '" + value + "'");
                String number;
                String incomingName;
                if (value.equals("INCOMING")) {
                    number = p.values[1];
                    incomingName = p.values[2];
                    if ((this.listener != null) && (SettingsStore.getInstance().getBoolean("callAlert", true))) {
                        this.listener.onIncomingCall(number, incomingName);
                    }

                } else if ((this.listener != null) && (SettingsStore.getInstance().getBoolean("callAlert", true))) {
                    this.listener.onCallEnded();
                }
                break;
            // Call log: only "ADDED" is recorded, taking status, time, name, number, number type
            // and formatted number from values[1] to values[6].
            case 37:
                value = p.values[0];
                System.out.println("CALL LOG '" + value + "'");
                if (value.equals("ADDED")) {
                    String status = p.values[1];
                    String timestamp = p.values[2];
                    String name = p.values[3];
                    number = p.values[4];
                    String numberType = p.values[5];
                    String formatted = p.values[6];

                    entry = new HistoryEntry();
                    entry.type = 2;
                    entry.timestamp = System.currentTimeMillis();
                    try {
                        entry.timestamp = Long.parseLong(timestamp);
                    } catch (NumberFormatException nfe) {
                    }

                    entry.putField("status", status);
                    entry.putField("name", name);
                    entry.putField("number", number);
                    entry.putField("numbertype", numberType);
                    entry.putField("formattednumber", formatted);
                    this.messages.addElement(entry);
                }

        }
    }

    /**
     * Sends a type 31 packet whose strings go in a fixed order: a new random UUID, the text, then
     * the recipient. buildPayload must run after the last addString.
     */
    public final void sendMessage(String to, String text) {
        OutgoingStringPacket request = new OutgoingStringPacket(31);
        request.addString(UUID.randomUUID().toString());
        request.addString(text);
        request.addString(to);
        request.buildPayload();
        request.stamp();
        this.outQueue.put(request);
    }

    /**
     * Sends a type 44 packet carrying the one command string.
     */
    final void sendCommand(String command) {
        System.out.println("COMMAND: " + command);
        OutgoingStringPacket osp = new OutgoingStringPacket(44);
        osp.addString(command);
        osp.buildPayload();
        this.outQueue.put(osp);
    }

    final void setTextCallback(Refreshable handler) {
        this.textCallback = handler;
    }

    /**
     * Changes only this session and the panel; the scalescreen setting read in the constructor is
     * not written back.
     */
    final void setScaleScreen(boolean enabled) {
        this.scaleScreen = enabled;
        this.screenPanel.setScaleScreen(this.scaleScreen);
    }

    final void requestBbmRefresh() {
        OutgoingPacket request = new OutgoingPacket(58);
        request.stamp();
        this.outQueue.put(request);
    }

    final void setBbmCallback(BbmListener handler) {
        this.bbmCallback = handler;
    }

    /**
     * Parses the database sent by the phone and caches its raw bytes in the file for bbmUserId,
     * but only when that PIN passes isPlainName. Errors are printed and the stream is closed in
     * finally.
     */
    private synchronized void cacheBbmDatabase(Packet p) {
        FileOutputStream os = null;
        try {
            byte[] buf = p.payload;
            this.contactDb = new ContactDatabase(buf);
            this.contactDb.parse();
            if (isPlainName(this.bbmUserId)) {
                String filename = SettingsStore.getInstance().getDatabasePath(this.bbmUserId);
                System.out.println("caching bbm db to " + filename);
                os = new FileOutputStream(filename);
                os.write(buf);
            }
            if (this.bbmCallback != null) {
                this.bbmCallback.onContactsLoaded();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception ex) {
            }
        }


    }

    /** Loads the messenger contacts cached for the phone's PIN, if any. */
    final void loadBbmContacts() {
        // Runs on every device-info packet. Without a cached file, or with a PIN that fails
        // isPlainName, contactDb keeps its previous value.
        String contactFileName = SettingsStore.getInstance().getDatabasePath(this.bbmUserId);
        System.out.println("Load BBM Contact " + contactFileName);

        FileInputStream is = null;
        try {
            File file = new File(contactFileName);
            if (isPlainName(this.bbmUserId) && file.exists()) {
                // The buffer is sized to the file's length and filled by a single read call.
                byte[] buf = new byte[(int) file.length()];
                is = new FileInputStream(file);
                is.read(buf);
                this.contactDb = new ContactDatabase(buf);
                this.contactDb.parse();
                if (this.bbmCallback != null) {
                    this.bbmCallback.onContactsLoaded();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    final ContactDatabase getContactDb() {
        return this.contactDb;
    }

    /**
     * Accepts a name only if it cannot leave the target folder: null, "..", and anything with a
     * slash, backslash, the platform separator or a colon are rejected. So "abc" passes and "a/b"
     * does not.
     */
    private static boolean isPlainName(String name) {
        return name != null && !name.equals("..") && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && name.indexOf(':') < 0;
    }

    /**
     * Adds five strings per path: the path, "0", "-1", "compress" and the timestamp in decimal;
     * the phone reads them in that order.
     */
    private static OutgoingStringPacket buildHistoryRequest(Vector paths, long timestamp) {
        OutgoingStringPacket osp = new OutgoingStringPacket(56);
        Enumeration en = paths.elements();
        while (en.hasMoreElements()) {
            String path = (String) en.nextElement();
            osp.addString(path);
            osp.addString("0");
            osp.addString("-1");
            osp.addString("compress");
            osp.addString(Long.toString(timestamp));
        }
        osp.buildPayload();
        return osp;
    }

    /**
     * Drops the cached log for the buddy, then asks in one type 56 packet for the history file on
     * both the SD card and the device store. Each reply is merged under the same PIN in
     * keepRunning.
     */
    final void requestHistory(String buddyId, long timestamp) {
        Vector paths = new Vector();
        this.historyLogs.remove(buddyId);

        paths.add("file:///SDCard/Blackberry/im/BlackBerry Messenger/" + this.bbmUserId + "/history/" + buddyId + ".csv");
        paths.add("file:///store/home/user/im/BlackBerry Messenger/" + this.bbmUserId + "/history/" + buddyId + ".csv");
        OutgoingStringPacket osp = buildHistoryRequest(paths, timestamp);
        this.outQueue.put(osp);
    }

    /**
     * Both lookups give null until a history reply for that buddy has been handled.
     */
    final String getHistorySummary(String buddyId) {
        return (String) this.historySummaries.get(buddyId);
    }

    final ChatLog getHistoryLog(String buddyId) {
        return (ChatLog) this.historyLogs.get(buddyId);
    }

    /**
     * Changes only this session; the workaround0 setting read in the constructor is not written
     * back.
     */
    final void setWorkaround(boolean enabled) {
        this.workaround = enabled;
    }

    /**
     * Only records the flag; nothing shown here reads it.
     */
    final void enableAlerts() {
        this.alertsEnabled = true;
    }

    final void disableAlerts() {
        this.alertsEnabled = false;
    }

    /** Opens the phone's own messaging app. */
    final boolean openSmsComposer() {
        // Returns false when no module has that title.
        return switchModule("net_rim_bb_messaging_app");
    }

    /** Takes the last frame the phone sent as the image saveScreenshot writes. */
    final void captureScreenshot() {
        if (this.rawImageData == null) {
            return;
        }
        try {
            // Replaces any image made from a raw frame, so the next saveScreenshot writes this
            // decoded JPEG.
            this.screenImage = ImageIO.read(new ByteArrayInputStream(this.rawImageData));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Tells the phone to stop sending contacts. */
    final void cancel() {
        requestCancelContacts();
    }

    final void setUiListener(ClientListener listener) {
        setListener(listener);
    }

    final void setBbmListener(BbmListener handler) {
        setBbmCallback(handler);
    }

    /**
     * Unlike disconnect, this skips the type 41 packet and the 200 ms wait and tears down at once.
     */
    final void resetConnection() {
        reset();
    }

    final void requestFrame() {
        requestScreen();
    }

    final void refreshScreen() {
        requestScreen();
    }

    final void requestClipboard() {
        requestClipboardText();
    }

    final void switchToApp(int appType) {
        switchToPid(appType);
    }

    /**
     * This overload takes a process id, unlike switchModule(String), which looks up a title.
     */
    final void switchModule(int appType) {
        switchToPid(appType);
    }

    final boolean launchModule(String title) {
        return switchModule(title);
    }

    final boolean launchApp(String title) {
        return switchModule(title);
    }

    final MemoManager getMemoManager() {
        return this.memos;
    }

    final void requestChatLog(String buddyId, long timestamp) {
        requestHistory(buddyId, timestamp);
    }

    final void requestBbmHistory(String buddyId, long timestamp) {
        requestHistory(buddyId, timestamp);
    }

    final String getChatTitle(String buddyId) {
        return getHistorySummary(buddyId);
    }

    final ChatLog getChatLog(String buddyId) {
        return getHistoryLog(buddyId);
    }

    final void requestBbmContacts() {
        requestBbmRefresh();
    }

    final void refreshBbmContacts() {
        requestBbmRefresh();
    }

    /**
     * The text goes out as the writeUTF payload of a type 11 packet, like any text sent with
     * sendText.
     */
    final void sendClipboard(String text) {
        sendText(text);
    }

    final void sendSms(String to, String text) {
        sendMessage(to, text);
    }

    /**
     * These calls let the UI turn the backlight thread on or off outside the connect and
     * disconnect paths.
     */
    final void startBacklight() {
        this.backlight.startBacklight();
    }

    final void stopBacklight() {
        this.backlight.stopBacklight();
    }

    /**
     * The entry text is sent as the string of a type 44 command packet.
     */
    final void selectEntry(String entry) {
        sendCommand(entry);
    }
}
