package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.obdelia.desktopcontroller.event.MouseEvent2;
import com.obdelia.desktopcontroller.memo.MemoItem;

import phonestub.PhoneStandIn;

/**
 * DeviceSession against the phone stand-in on a free loopback port.
 */
class DeviceSessionTest {

    /** The main window as DeviceSession sees it, recording what it is told. */
    static final class Window extends JFrame implements MainFrame, ClientListener, BbmListener {
        final CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<String>();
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
        session.disconnect();
        phone.stop();
        window.dispose();
    }

    /** What AppFrame does after a connect: device info, app list, a frame. */
    void connectAndGreet() throws Exception {
        assertTrue(session.connectWifi("127.0.0.1", phone.getPort()));
        session.requestDeviceInfo();
        session.requestHeartbeat();
        session.requestScreen();
        await("device info", () -> PIN.equals(session.deviceId));
        await("first frame", () -> window.events.contains("size"));
    }

    @Test
    void wifiConnectBringsInfoAppsForegroundAndScreen() throws Exception {
        connectAndGreet();
        assertTrue(window.events.contains("connected"));
        assertTrue(session.versionMatches);
        assertTrue(session.modelInfo.contains("9800"), session.modelInfo);
        await("apps", () -> window.events.contains("apps"));
        AppEntry home = session.getModule("net_rim_bb_ribbon_app");
        assertEquals(1, home.appType);
        assertEquals("Messenger", session.getModule("net_rim_bb_qm_peer").displayName);
        assertEquals(1, session.foregroundPid);
        assertEquals("net_rim_bb_ribbon_app", session.currentModule);
        assertEquals(360, window.screen.getImage().getWidth());
    }

    @Test
    void keysArrowsTextAndTouchReachThePhoneAndANewFrameComesBack() throws Exception {
        connectAndGreet();
        int frames = phone.getSentCount(16);
        long now = System.currentTimeMillis();
        synchronized (session.keyEvents) { // one batch
            session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_A, 'a'));
            session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_A, 'a'));
        }
        await("key", () -> phone.getLastKeyCodes().length == 2);
        assertEquals('a', phone.getLastKeyCodes()[0]);
        assertEquals(513, Math.abs(phone.getLastKeyStates()[0]));
        assertEquals(515, Math.abs(phone.getLastKeyStates()[1]));

        session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        await("arrow", () -> phone.getLastKeyCodes().length == 1 && phone.getLastKeyCodes()[0] == 0x00030003);
        assertEquals(1000, phone.getLastKeyStates()[0]);

        session.sendText("hello\n");
        await("text", () -> "hello\n".equals(phone.getLastText()));

        window.screen.mouseHandler.queue(new MouseEvent2(0, 12, 34));
        await("touch", () -> phone.getLastTouch() != null);
        assertEquals(12, phone.getLastTouch()[0]);
        assertEquals(34, phone.getLastTouch()[1]);

        await("new frame", () -> phone.getSentCount(16) > frames + 1);
    }

    @Test
    void switchingAppsMovesThePhonesForeground() throws Exception {
        connectAndGreet();
        await("apps", () -> window.events.contains("apps"));
        assertTrue(session.openSmsComposer());
        await("phone switched", () -> phone.getForegroundPid() == 3);
        await("foreground", () -> "net_rim_bb_messaging_app".equals(session.currentModule));
        assertTrue(window.events.contains("foreground"));
    }

    @Test
    void memosAreListedAddedUpdatedAndLoaded() throws Exception {
        connectAndGreet();
        session.memos.requestMemoList();
        await("memo list", () -> session.memos.memos.containsKey("m2"));
        MemoItem m2 = (MemoItem) session.memos.memos.get("m2");
        assertEquals("Meeting notes", m2.title);

        session.memos.addMemo("Groceries", "eggs", new Vector());
        session.memos.requestMemoList();
        await("added memo listed", () -> session.memos.memos.size() == 3);

        session.memos.updateMemo("m1", "Shopping list", "milk", new Vector());
        session.memos.requestMemoList();
        await("updated title", () -> "Shopping list".equals(((MemoItem) session.memos.memos.get("m1")).title));

        session.memos.requestMemo(m2);
        await("memo content", () -> ((MemoItem) session.memos.memos.get("m2")).content != null);
        assertEquals("Agenda: budget; travel", ((MemoItem) session.memos.memos.get("m2")).content);
        assertTrue(window.events.contains("memo"));
    }

    @Test
    void notificationsReachTheListAndAreKeptPerPin() throws Exception {
        connectAndGreet();
        await("notifications file loaded", () -> session.messages.storageFile != null);
        session.messages.clear();
        phone.handleCommand("sms +15550101 Grüße €5");
        phone.handleCommand("mail alice@example.com Lunch | See you");
        phone.handleCommand("calllog +15550103 Carol Diaz");
        await("three entries", () -> session.messages.size() == 3);
        HistoryEntry sms = (HistoryEntry) session.messages.get(0);
        assertEquals(1, sms.type);
        assertEquals("Grüße €5", sms.fields.get("message"));
        assertTrue(window.events.contains("notify New SMS"));

        ContactSink reloaded = new ContactSink();
        reloaded.load(PIN);
        assertEquals(3, reloaded.size());
        assertEquals(session.messages.get(1).toString(), reloaded.get(1).toString());
    }

    @Test
    void incomingCallAndItsEndReachTheListener() throws Exception {
        connectAndGreet();
        phone.handleCommand("call +15550101 Alice Baker");
        await("call", () -> window.events.contains("call +15550101 Alice Baker"));
        phone.handleCommand("endcall");
        await("call ended", () -> window.events.contains("callended"));
    }

    @Test
    void smsIsSentToThePhone() throws Exception {
        connectAndGreet();
        session.sendMessage("+15550104", "On my way");
        await("sms", () -> phone.getSentSms().size() == 1);
        assertEquals("On my way", phone.getSentSms().get(0)[1]);
        assertEquals("+15550104", phone.getSentSms().get(0)[2]);
    }

    @Test
    void contactsLoadIntoThePhonebookAndAreKeptPerPin() throws Exception {
        connectAndGreet();
        ClipboardManager book = ClipboardManager.getInstance();
        book.contacts.clear();
        new File(Settings.getInstance().phonebookFile(PIN)).delete();
        session.requestStartMenu();
        await("contacts", () -> book.done && book.contacts.size() == 5);
        await("one entry a phone number", () -> book.displayEntries.size() == 5);
        await("phonebook saved", () -> new File(Settings.getInstance().phonebookFile(PIN)).exists());

        book.contacts.clear();
        assertTrue(book.loadContacts(PIN));
        assertEquals(5, book.contacts.size());
        assertEquals("Alice Baker", ((ContactItem) book.contacts.get(0)).name);
    }

    @Test
    void messengerDatabaseAndChatHistoryArriveAndRender() throws Exception {
        connectAndGreet();
        session.requestBbmRefresh();
        await("bbm database", () -> session.getContactDb() != null && window.events.contains("bbm"));
        assertTrue(new File(SettingsStore.getInstance().getDatabasePath(PIN)).exists());

        session.requestHistory("2100000B", -1);
        await("history", () -> session.getHistorySummary("2100000B") != null);
        String html = session.getHistorySummary("2100000B");
        assertTrue(html.contains("Lunch at noon?"), html);
        assertTrue(html.contains("Alice Baker"), html);
        assertTrue(new File(SettingsStore.getDataDirectory() + "2100000B-phone.csv").exists());
    }

    @Test
    void clipboardTextArrives() throws Exception {
        connectAndGreet();
        phone.setClipboard("from the phone");
        session.requestNotifications();
        await("clipboard", () -> "from the phone".equals(session.text));
    }

    @Test
    void disconnectAndADroppedLinkResetTheSession() throws Exception {
        connectAndGreet();
        session.disconnect();
        await("disconnected", () -> window.events.contains("disconnected"));
        assertFalse(session.connected);

        window.events.clear();
        assertTrue(session.connectWifi("127.0.0.1", phone.getPort()));
        await("connected again", () -> phone.isConnected());
        phone.stop();
        await("dropped", () -> window.events.contains("disconnected"));
        assertFalse(session.connected);
    }

    @Test
    void anOlderPhoneVersionIsRefused() throws Exception {
        phone.setVersion("1.0");
        connectAndGreet();
        assertFalse(session.versionMatches);
        assertTrue(session.updateMessage.endsWith(" 1.1."), session.updateMessage);
    }

    @Test
    void aBadCheckWordResetsTheSession() throws Exception {
        ServerSocket fake = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            assertTrue(session.connectWifi("127.0.0.1", fake.getLocalPort()));
            Socket s = fake.accept();
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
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
