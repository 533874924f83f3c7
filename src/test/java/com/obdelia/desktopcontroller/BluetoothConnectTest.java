package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.bluetooth.LocalDevice;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.emu.EmuServer;

import phonestub.PhoneStandIn;

/**
 * The Connect dialog's Bluetooth tab (ConnectPanel) and DeviceSession over BlueCove's emulator. The emulator
 * (EmuServer) runs in this JVM on a free port; the phone stand-in with its Bluetooth service runs in a child JVM,
 * because BlueCove emulates one local device per JVM and this JVM's is the desktop's. The bluecove properties are
 * set here before any javax.bluetooth use, and cleared again (with a BlueCove shutdown) at the end. A failed connect
 * shows a modal message that nobody closes here, hence the timeout on its own thread.
 */
@Timeout(value = 90, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BluetoothConnectTest {

    /**
     * Every property set in startEmulatorAndPhone, so stopPhoneAndBluetooth can clear them all and
     * later test classes in the same JVM do not pick up the emulator stack.
     */
    static final String[] PROPERTIES = {"bluecove.stack", "bluecove.emu.rmiRegistryHost", "bluecove.emu.rmiRegistryPort",
        "bluecove.emulator.properties"};

    static Process phone;
    static Writer phoneConsole;
    /**
     * A CopyOnWriteArrayList because the phone-log thread appends while test threads stream over
     * it in phoneLines.
     */
    static final List<String> phoneLog = new CopyOnWriteArrayList<String>();
    /**
     * Twelve hex digits parsed from the phone's startup line and used to check list entries and
     * btspp URLs.
     */
    static String phoneAddress;

    ConnectDialog dialog;
    ConnectPanel panel;

    /**
     * Polls every 20 ms until the condition holds and throws an AssertionError once the deadline
     * has passed. The condition is checked before the deadline, so one that becomes true exactly
     * at the deadline still passes.
     */
    static void await(String what, long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void await(String what, Callable<Boolean> condition) throws Exception {
        await(what, 15000, condition);
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /**
     * The result comes back through a one-element array because the anonymous Runnable can only
     * capture final locals. A checked exception is wrapped in a RuntimeException, which
     * invokeAndWait reports to the caller as an InvocationTargetException.
     */
    static <T> T onEdt(final Callable<T> c) throws Exception {
        final Object[] result = new Object[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = c.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /**
     * Counts matching log lines, not just presence, so tests can assert a connection was logged
     * exactly once or twice.
     */
    static long phoneLines(String text) {
        return phoneLog.stream().filter(l -> l.contains(text)).count();
    }

    @BeforeAll
    static void startEmulatorAndPhone() throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port. The socket is closed again so the
        // emulator can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // A 3-second inquiry without random delays (the emulator's default is 11 s).
        File config = File.createTempFile("bluecove-emulator", ".properties");
        config.deleteOnExit();
        Files.write(config.toPath(), "deviceInquiryDuration=3\ndeviceInquiryRandomDelay=false\n".getBytes(StandardCharsets.UTF_8));
        // The config path is set before EmuServer.main is called, so the emulator starts with the
        // 3-second inquiry.
        System.setProperty("bluecove.emulator.properties", config.getPath());
        EmuServer.main(new String[] {"--port", Integer.toString(port)});
        System.setProperty("bluecove.stack", "emulator");
        System.setProperty("bluecove.emu.rmiRegistryHost", "localhost");
        System.setProperty("bluecove.emu.rmiRegistryPort", Integer.toString(port));

        String cp = String.join(File.pathSeparator, location(PhoneStandIn.class), location(LocalDevice.class), location(EmuServer.class));
        // The child uses this JVM's own java executable and gets the same emulator host and port,
        // so both JVMs share one emulated Bluetooth world.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
                "-Dphone.bluetooth=true", "-Dbluecove.stack=emulator", "-Dbluecove.emu.rmiRegistryHost=localhost",
                "-Dbluecove.emu.rmiRegistryPort=" + port, "phonestub.PhoneStandIn", "0");
        // Merging stderr into stdout lets the single reader thread capture all of the phone's
        // output, errors included.
        pb.redirectErrorStream(true);
        phone = pb.start();
        phoneConsole = new OutputStreamWriter(phone.getOutputStream(), StandardCharsets.UTF_8);
        final BufferedReader out = new BufferedReader(new InputStreamReader(phone.getInputStream(), StandardCharsets.UTF_8));
        // Copies each output line into phoneLog until the stream closes when the phone exits.
        // Being a daemon thread, it does not keep the JVM alive.
        Thread reader = new Thread(() -> {
            try {
                for (String line = out.readLine(); line != null; line = out.readLine()) {
                    phoneLog.add(line);
                }
            } catch (Exception e) {
                // the phone ended
            }
        }, "phone-log");
        reader.setDaemon(true);
        reader.start();
        // The wait also ends if the phone process dies, so the assertion below fails with the
        // phone's output rather than a bare timeout.
        await("the phone's Bluetooth service", 30000, () -> phoneLines("Bluetooth service registered") > 0 || !phone.isAlive());
        // Takes the first twelve-hex-digit address after "on device " anywhere in the joined log.
        Matcher m = Pattern.compile("on device ([0-9A-F]{12})").matcher(String.join("\n", phoneLog));
        assertTrue(m.find(), "phone stand-in output: " + phoneLog);
        phoneAddress = m.group(1);
    }

    /**
     * Turns a class's code-source URL into a file path, whether that is a jar or a class
     * directory.
     */
    static String location(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    @AfterAll
    static void stopPhoneAndBluetooth() throws Exception {
        if (phone != null) {
            // The phone is stopped and awaited for up to 10 s before BlueCove is shut down and the
            // properties are cleared.
            phone.destroy();
            phone.waitFor(10, TimeUnit.SECONDS);
        }
        BlueCoveImpl.shutdown();
        for (String p : PROPERTIES) {
            System.clearProperty(p);
        }
    }

    @BeforeEach
    void openDialog() throws Exception {
        // The dialog is built on the event thread, and panel is taken from it so the tests can
        // reach its state directly.
        onEdt(() -> {
            dialog = new ConnectDialog();
            panel = dialog.connectPanel;
        });
    }

    @AfterEach
    void closeDialog() throws Exception {
        onEdt(() -> {
            // Any inquiry still running is cancelled before disposal, so one test's inquiry cannot
            // leak into the next.
            panel.cancelDeviceInquiry();
            panel.connectionState.dispose();
            dialog.dispose();
        });
    }

    /**
     * Reads a private ConnectPanel field of the current panel by reflection. The cast is
     * unchecked, so a wrong target type only fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    <T> T field(String name) throws Exception {
        Field f = ConnectPanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(panel);
    }

    /** Clicks Refresh and waits for the inquiry to end. */
    void refresh() throws Exception {
        onEdt(() -> panel.refreshBluetoothButton.doClick());
        // searching must already be true once the click has returned on the event thread. The wait
        // then needs both the flag cleared and the task's agent released.
        assertTrue(onEdt(() -> panel.searching));
        await("inquiry end", () -> onEdt(() -> !panel.searching && panel.inquiryAgent == null));
    }

    List<Object> listed() throws Exception {
        // Copies the model's entries on the event thread, so later changes to the list do not
        // affect the returned snapshot.
        return onEdt(() -> Arrays.asList(panel.btDevices.toArray()));
    }

    @Test
    void refreshListsThePhoneAndCancelStopsTheInquiry() throws Exception {
        // Before any click the tab must report Bluetooth as available, with both buttons enabled.
        JTextComponent help = field("bluetoothHelpText");
        AbstractButton connect = field("connectBluetoothButton");
        assertTrue(help.getText().startsWith("Bluetooth available"), help.getText());
        assertTrue(panel.refreshBluetoothButton.isEnabled());
        assertTrue(connect.isEnabled());

        onEdt(() -> panel.refreshBluetoothButton.doClick());
        assertEquals("Cancel", onEdt(() -> panel.refreshBluetoothButton.getText()));
        assertTrue(onEdt(() -> panel.progressBar.isVisible()));
        await("the phone in the list", () -> listed().size() == 1);
        // Each entry reads as the address, then "-EmuDevice", then the address again, so for an
        // address X the text is "X-EmuDeviceX".
        assertEquals(phoneAddress + "-EmuDevice" + phoneAddress, listed().get(0).toString());
        await("inquiry end", () -> onEdt(() -> !panel.searching && panel.inquiryAgent == null));
        assertEquals("Refresh Device List", onEdt(() -> panel.refreshBluetoothButton.getText()));
        assertFalse(onEdt(() -> panel.progressBar.isVisible()));

        // Cancel (the same button while searching) once the inquiry runs in the stack: DeviceInquiryTask holds
        // inquiryLock from before setting inquiryAgent until it waits, after startInquiry.
        onEdt(() -> panel.refreshBluetoothButton.doClick());
        // A new refresh clears the list before searching.
        assertTrue(listed().isEmpty());
        // inquiryAgent is read off the event thread here, because the check waits on the inquiry
        // task rather than on Swing.
        await("inquiry started", () -> panel.inquiryAgent != null);
        synchronized (panel.inquiryLock) {
            // While inquiryLock is held, the task cannot move on, so the stack's inquiry thread
            // must be alive at this point.
            assertTrue(inquiryRunning());
        }
        onEdt(() -> panel.refreshBluetoothButton.doClick());
        // Cancelling resets the button and progress bar at once, without waiting for the stack.
        assertFalse(onEdt(() -> panel.searching));
        assertEquals("Refresh Device List", onEdt(() -> panel.refreshBluetoothButton.getText()));
        assertFalse(onEdt(() -> panel.progressBar.isVisible()));
        await("inquiry task end", () -> panel.inquiryAgent == null);
        // A 3-second inquiry left running would end about 3 s after it started.
        await("the stack's inquiry stopped", 2000, () -> !inquiryRunning());
    }

    /**
     * Scans every live thread's stack for a frame of the named class. Used to learn when the old
     * PacketWriter has finished.
     */
    static boolean threadIn(String className) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** BlueCove runs each inquiry on a DeviceInquiryThread-N. */
    static boolean inquiryRunning() {
        // Matches threads by name prefix, since the inquiry thread's class is internal to the
        // stack.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("DeviceInquiryThread") && t.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    void connectFindsTheServiceAndTheSessionServesThePhoneOverBluetooth() throws Exception {
        refresh();
        final JList list = field("bluetoothDeviceList");
        final AbstractButton connect = field("connectBluetoothButton");

        // No device selected: nothing happens.
        onEdt(() -> {
            list.clearSelection();
            connect.doClick();
        });
        assertFalse(dialog.accepted);
        assertEquals(0, dialog.connectionType);
        assertTrue(panel.refreshBluetoothButton.isEnabled());

        // Double-click: the service search finds the phone's SPP service and the dialog closes with its URL.
        onEdt(() -> {
            list.setSelectedIndex(0);
            // The MouseEvent carries a click count of 2 on button 1, which the list treats as a
            // double-click on the selected entry.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
        assertTrue(dialog.accepted);
        // connectionType 2 together with a btspp URL for the phone's address marks a Bluetooth
        // choice.
        assertEquals(2, dialog.connectionType);
        String url = dialog.bluetoothAddress;
        assertNotNull(url);
        assertTrue(url.startsWith("btspp://" + phoneAddress + ":"), url);

        // The button does the same.
        onEdt(() -> {
            // The panel is reset before the button is tried, and the button must give the same URL
            // as the double-click.
            panel.reset();
            connect.doClick();
        });
        assertTrue(dialog.accepted);
        assertEquals(2, dialog.connectionType);
        assertEquals(url, dialog.bluetoothAddress);
        assertTrue(panel.refreshBluetoothButton.isEnabled());

        // AppFrame's Bluetooth branch: DeviceSession.connectBluetooth(url), then what it asks after a connect.
        DeviceSessionTest.Window window = onEdt(() -> new DeviceSessionTest.Window());
        DeviceSession session = new DeviceSession(window, window.screen);
        session.setListener(window);
        session.setBbmCallback(window);
        try {
            assertTrue(session.connectBluetooth(url));
            assertTrue(window.events.contains("connected"));
            session.requestDeviceInfo();
            session.requestAppList();
            session.requestScreen();
            await("device info", () -> DeviceSessionTest.PIN.equals(session.deviceId));
            await("first frame", () -> window.events.contains("size"));
            // A width of 360 differs from the ImagePanel's initial 320, so it shows the phone's
            // frame resized the screen.
            assertEquals(360, window.screen.getImage().getWidth());
            assertEquals(1, phoneLines("desktop connected over Bluetooth"));

            long now = System.currentTimeMillis();
            // Queuing the press and release while holding keyEvents makes them one batch, which
            // the phone logs as a single KEYPRESS line.
            synchronized (session.keyEvents) {
                session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_A, 'a'));
                session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_A, 'a'));
            }
            await("key at the phone", () -> phoneLines("KEYPRESS/1 'a' down, 'a' up") > 0);
            // The line goes to the child's standard input as a console command. The flush is
            // needed because OutputStreamWriter buffers.
            phoneConsole.write("sms +15550101 over bluetooth\n");
            phoneConsole.flush();
            await("sms from the phone", () -> window.events.contains("notify New SMS"));

            // Disconnecting ends the link, so connecting again works.
            session.disconnect();
            await("disconnected", () -> window.events.contains("disconnected"));
            // The stopped PacketWriter waits on the shared queue for up to 1 s and would take the next packets
            // (over Wi-Fi too), so connect again once it has ended.
            await("the old writer ended", () -> !threadIn(PacketWriter.class.getName()));
            // Clearing deviceId makes the following wait prove that a fresh device-info reply
            // arrived over the new link.
            session.deviceId = "";
            assertTrue(session.connectBluetooth(url));
            session.requestDeviceInfo();
            await("device info again", () -> DeviceSessionTest.PIN.equals(session.deviceId));
            // A count of 2 shows the second connect reached the phone as a new Bluetooth
            // connection.
            assertEquals(2, phoneLines("desktop connected over Bluetooth"));
        } finally {
            // Runs even when an assertion fails, so the link and window do not outlive the test.
            session.disconnect();
            onEdt(() -> window.dispose());
        }
    }
}
