package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.obdelia.desktopcontroller.event.MouseEvent2;

import phonestub.PhoneStandIn;

/**
 * DeviceSession against the phone stand-in on a free loopback port.
 */
class DeviceSessionTest {

    /** The main window as DeviceSession sees it, recording what it is told. */
    static final class Window extends JFrame implements MainFrame, ClientListener, BbmListener {
        /**
         * Callbacks arrive on session threads while the test thread reads the list, hence a
         * copy-on-write list.
         */
        final CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<String>();
        /**
         * Starts at 320x240 and is resized by the phone's first frame, which is what fires
         * screenSizeChanged.
         */
        final ImagePanel screen = new ImagePanel(320, 240);

        Window() {
            getContentPane().add(new JScrollPane(screen));
        }

        public void screenSizeChanged() { events.add("size"); }
        public void onConnected() { events.add("connected"); }
        public void onDisconnected() { events.add("disconnected"); }
        public void onAppListUpdated() { events.add("apps"); }
        public void onModelInfoChanged() { events.add("model"); }
        public void onNetworkInfoChanged() { events.add("network"); }
        public void onMemoListUpdated() { events.add("memos"); }
        public void onMemoUpdated() { events.add("memo"); }
        public void onIncomingCall(String number, String name) { events.add("call " + number + " " + name); }
        public void onCallEnded() { events.add("callended"); }
        public void onNotify(String title, String text) { events.add("notify " + title); }
        public void onMenuReceived(String[] entries) { events.add("menu " + String.join("|", entries)); }
        public void onMenuChanged() { events.add("menuchanged"); }
        public void onForegroundChanged() { events.add("foreground"); }
        public void onContactsLoaded() { events.add("bbm"); }
        public void onHistoryUpdated() { events.add("history"); }
    }

    static final String PIN = "2100000A";

    PhoneStandIn phone;
    Window window;
    DeviceSession session;

    /**
     * Fixed 10 s limit, polling every 20 ms.
     */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    @BeforeEach
    void connect() throws Exception {
        // Port 0 asks for a free port. Tests then read the real one back through getPort.
        phone = new PhoneStandIn(0);
        phone.setLog(null);
        phone.start();
        window = new Window();
        session = new DeviceSession(window, window.screen);
        session.setListener(window);
        session.setBbmCallback(window);
    }

    @AfterEach
    void disconnect() {
        // The session is disconnected before the phone stops, so tearing down a test does not look
        // like a dropped link.
        session.disconnect();
        phone.stop();
        window.dispose();
    }

    /** What AppFrame does after a connect: device info, app list, a frame. */
    void connectAndGreet() throws Exception {
        assertTrue(session.connectWifi("127.0.0.1", phone.getPort()));
        session.requestDeviceInfo();
        session.requestAppList();
        session.requestScreen();
        await("device info", () -> PIN.equals(session.deviceId));
        await("first frame", () -> window.events.contains("size"));
    }

    @Test
    void keysArrowsTextAndTouchReachThePhoneAndANewFrameComesBack() throws Exception {
        connectAndGreet();
        // A baseline of what getSentCount(16) reports, taken before any input is sent.
        int frames = phone.getSentCount(16);
        long now = System.currentTimeMillis();
        synchronized (session.keyEvents) { // one batch
            session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_A, 'a'));
            session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_A, 'a'));
        }
        // Both key codes arriving together shows the press and release were sent as one batch.
        await("key", () -> phone.getLastKeyCodes().length == 2);
        assertEquals('a', phone.getLastKeyCodes()[0]);
        // The states are compared without their sign.
        assertEquals(513, Math.abs(phone.getLastKeyStates()[0]));
        assertEquals(515, Math.abs(phone.getLastKeyStates()[1]));

        session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        // The arrow arrives as a single code with state 1000, unlike the character key's pair.
        await("arrow", () -> phone.getLastKeyCodes().length == 1 && phone.getLastKeyCodes()[0] == 0x00030003);
        assertEquals(1000, phone.getLastKeyStates()[0]);

        session.sendText("hello\n");
        await("text", () -> "hello\n".equals(phone.getLastText()));

        // The touch coordinates 12 and 34 must reach the phone unchanged.
        window.screen.mouseHandler.queue(new MouseEvent2(0, 12, 34));
        await("touch", () -> phone.getLastTouch() != null);
        assertEquals(12, phone.getLastTouch()[0]);
        assertEquals(34, phone.getLastTouch()[1]);

        // Requires at least two more than the baseline, for example 3 or more when the baseline
        // was 1.
        await("new frame", () -> phone.getSentCount(16) > frames + 1);
    }

    @Test
    void disconnectAndADroppedLinkResetTheSession() throws Exception {
        connectAndGreet();
        session.disconnect();
        await("disconnected", () -> window.events.contains("disconnected"));
        assertFalse(session.connected);

        // Cleared so the next disconnected tag can only come from the dropped link.
        window.events.clear();
        assertTrue(session.connectWifi("127.0.0.1", phone.getPort()));
        // Waiting until the phone sees the link makes phone.stop a drop of a live connection.
        await("connected again", () -> phone.isConnected());
        phone.stop();
        await("dropped", () -> window.events.contains("disconnected"));
        assertFalse(session.connected);
    }

    @Test
    void aBadCheckWordResetsTheSession() throws Exception {
        // A plain loopback server with a backlog of one, standing in for the phone so the test
        // controls each byte.
        ServerSocket fake = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            // connectWifi reports success once the TCP connection is made, before anything has
            // been read.
            assertTrue(session.connectWifi("127.0.0.1", fake.getLocalPort()));
            Socket s = fake.accept();
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            // Writes a packet header whose check word the session rejects. Rejecting it must reset
            // the session, which the disconnected tag shows.
            out.writeInt(0x17051510);
            out.writeInt(0);
            out.writeInt(7);
            out.writeInt(7);
            out.writeInt(0);
            out.writeLong(0);
            out.flush();
            await("reset", () -> window.events.contains("disconnected"));
            s.close();
        } finally {
            fake.close();
        }
    }
}
