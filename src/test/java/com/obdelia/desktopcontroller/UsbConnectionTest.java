/*
 * Tests the USB connection against a PhoneStandIn that the usbjni library reaches through the port
 * set in the usbjni.port system property. The first test connects a DeviceSession over USB, drives
 * keys, a touch and a 40000-character memo, then disconnects, checks that the device handle is no
 * longer valid and connects again. The other two tests build a ConnectDialog and check its USB
 * tab: with the library loaded the single PIN is listed, preselected and accepted by the button or
 * by a double-click; with initialized forced false the tab shows help text and no device. The
 * local onEdt also drains what its task queued.
 */
package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.obdelia.desktopcontroller.event.MouseEvent2;
import com.obdelia.desktopcontroller.event.MouseEventBatcher;

import phonestub.PhoneStandIn;

/**
 * The USB path with the USB stand-in library (stubs/usbjni, built by `make -C stubs/usbjni`
 * and found through the java.library.path that the pom gives the tests), which bridges the one
 * phone it reports to an in-process phone stand-in.
 */
class UsbConnectionTest {

    /**
     * Used as the failure message whenever initialized is false, so the failure names the build
     * step.
     */
    static final String NO_LIBRARY = "the USB stand-in library did not load: run make -C stubs/usbjni";

    static String pin() {
        // The PIN the library reports, settable through usbjni.pin; the default is the same value
        // WindowJobsBase uses as PIN.
        return System.getProperty("usbjni.pin", "2100000A");
    }

    @Test
    void connectDrivesThePhoneAndDisconnectReleasesTheDevice() throws Exception {
        PhoneStandIn phone = new PhoneStandIn(0);
        phone.setLog(null);
        phone.start();
        // The property is set before any USB call, once the phone has started and its port is
        // known.
        System.setProperty("usbjni.port", String.valueOf(phone.getPort()));
        DeviceSessionTest.Window window = new DeviceSessionTest.Window();
        DeviceSession session = new DeviceSession(window, window.screen);
        session.setListener(window);
        session.setBbmCallback(window);
        try {
            // Everything below depends on the library, so this assertion comes first and gives
            // NO_LIBRARY as the reason.
            assertTrue(USBConnection.getInstance().initialized, NO_LIBRARY);
            assertEquals(1, USBConnection.getNumDevices());
            assertEquals(pin(), USBConnection.getPIN(0));

            assertTrue(session.connectUsb(pin()));
            assertTrue(window.events.contains("connected"));
            // connectUsb must leave MouseEventBatcher.flushDelay at 25, the same pointer batching
            // that the touch below goes through.
            assertEquals(25, MouseEventBatcher.flushDelay);
            session.requestDeviceInfo();
            session.requestAppList();
            session.requestScreen();
            DeviceSessionTest.await("device info", () -> pin().equals(session.deviceId));
            DeviceSessionTest.await("first frame", () -> window.events.contains("size"));
            DeviceSessionTest.await("apps", () -> window.events.contains("apps"));

            // Keys and touches, the pointer batcher running as for Wi-Fi.
            long now = System.currentTimeMillis();
            // One KEY_PRESSED for VK_UP must reach the phone as exactly one key code, 0x00030003.
            session.keyEvents.queueEvent(new KeyEvent(window.screen, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
            DeviceSessionTest.await("arrow", () -> phone.getLastKeyCodes().length == 1 && phone.getLastKeyCodes()[0] == 0x00030003);
            // The touch at (12, 34) must arrive with the same coordinates.
            window.screen.mouseHandler.queue(new MouseEvent2(0, 12, 34));
            DeviceSessionTest.await("touch", () -> phone.getLastTouch() != null);
            assertEquals(12, phone.getLastTouch()[0]);
            assertEquals(34, phone.getLastTouch()[1]);

            // A packet larger than the USB stream's 16 KiB buffer goes through whole.
            char[] big = new char[40000];
            // 40000 characters is far over the 16 KiB buffer, so the packet crosses it many times;
            // a frame requested afterwards shows the stream is still in step.
            Arrays.fill(big, 'x');
            String body = new String(big);
            session.memos.addMemo("Big", body, new Vector());
            DeviceSessionTest.await("big memo", () -> phone.getMemos().stream().anyMatch(m -> body.equals(m.body)));
            // The frame count is taken before the request, since earlier frames have already
            // raised it.
            int frames = phone.getSentCount(16);
            session.requestScreen();
            DeviceSessionTest.await("a frame after the big memo", () -> phone.getSentCount(16) > frames);

            // Disconnect closes the device; the phone sees the link end.
            Device device = USBConnection.getInstance().openDevice(pin());
            // The handle of the open device is read here so it can be checked after disconnect.
            long handle = device.handle;
            session.disconnect();
            DeviceSessionTest.await("disconnected", () -> window.events.contains("disconnected"));
            assertFalse(session.connected);
            assertFalse(USBConnection.getInstance().isDeviceValid(handle));
            // Waits up to 10000 ms for the phone to see the link end.
            assertTrue(phone.awaitConnected(false, 10000));

            // And it connects again, once the old link's reader and writer threads have ended
            // (the writer waits up to 1 s on the shared queue; a packet put before then could
            // still reach it and its closed device, which resets the session, as over Wi-Fi).
            Thread.sleep(1500);
            window.events.clear();
            assertTrue(session.connectUsb(pin()));
            // Reconnecting uses the same PIN and must give the phone a live link again within
            // 10000 ms.
            assertTrue(phone.awaitConnected(true, 10000));
            // Counted before the request, so only a frame sent on the new link can pass the wait.
            int before = phone.getSentCount(16);
            session.requestScreen();
            DeviceSessionTest.await("a frame after reconnecting", () -> phone.getSentCount(16) > before);
        } finally {
            // Disconnecting again in finally releases the device even when an assertion failed;
            // the phone is stopped and the window disposed after it.
            session.disconnect();
            phone.stop();
            window.dispose();
        }
    }

    /** Runs r on the event dispatch thread, then lets what it queued there run too. */
    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
        // The event queue runs in order, so this empty task finishes only after what r posted with
        // invokeLater.
        EventQueue.invokeAndWait(() -> { });
    }

    @Test
    void usbTabListsThePinPreselectedAndConnectsIt() throws Exception {
        assertTrue(USBConnection.getInstance().initialized, NO_LIBRARY);
        ConnectDialog[] dialog = new ConnectDialog[1];
        onEdt(() -> dialog[0] = new ConnectDialog());
        ConnectPanel panel = dialog[0].connectPanel;
        try {
            // Switching to tab 0 and then tab 1 gives the USB tab a selection change before its
            // list and button are checked.
            onEdt(() -> panel.tabs.setSelectedIndex(0));
            onEdt(() -> panel.tabs.setSelectedIndex(1));
            assertEquals(1, panel.usbModel.size());
            assertEquals(pin(), panel.usbModel.get(0));
            assertEquals(0, panel.usbDeviceList.getSelectedIndex());
            assertTrue(panel.connectUsbButton.isEnabled());

            // The Connect button must follow the list: disabled with no selection, enabled again
            // once the PIN is selected.
            onEdt(() -> panel.usbDeviceList.clearSelection());
            assertFalse(panel.connectUsbButton.isEnabled());
            onEdt(() -> panel.usbDeviceList.setSelectedIndex(0));
            assertTrue(panel.connectUsbButton.isEnabled());

            onEdt(() -> panel.connectUsbButton.doClick());
            assertTrue(dialog[0].accepted);
            // Pressing Connect accepts the dialog with connectionType 3 and the listed PIN.
            assertEquals(3, dialog[0].connectionType);
            assertEquals(pin(), dialog[0].usbDevice);

            onEdt(() -> {
                // After panel.reset, a two-click event passed straight to each mouse listener of
                // the list must choose the same device as the button did.
                panel.reset();
                MouseEvent twice = new MouseEvent(panel.usbDeviceList, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 5, 5, 2, false);
                for (MouseListener l : panel.usbDeviceList.getMouseListeners()) {
                    l.mouseClicked(twice);
                }
            });
            assertEquals(3, dialog[0].connectionType);
            assertEquals(pin(), dialog[0].usbDevice);
        } finally {
            onEdt(() -> dialog[0].dispose());
        }
    }

    @Test
    void withoutTheLibraryTheTabSaysSoAndTheButtonStaysDisabled() throws Exception {
        USBConnection usb = USBConnection.getInstance();
        boolean was = usb.initialized;
        // initialized is changed on the shared singleton, so the old value is put back in finally
        // for the other tests.
        usb.initialized = false; // as when usbjni is not found
        ConnectDialog[] dialog = new ConnectDialog[1];
        try {
            onEdt(() -> dialog[0] = new ConnectDialog());
            ConnectPanel panel = dialog[0].connectPanel;
            onEdt(() -> panel.tabs.setSelectedIndex(0));
            onEdt(() -> panel.tabs.setSelectedIndex(1));
            assertNotNull(panel.usbHelpText.getText());
            assertTrue(panel.usbHelpText.getText().contains("not available"), panel.usbHelpText.getText());
            assertEquals(0, panel.usbModel.size());
            assertFalse(panel.connectUsbButton.isEnabled());
        } finally {
            usb.initialized = was;
            // dialog[0] stays null if building the dialog failed, so it is disposed only when it
            // exists.
            if (dialog[0] != null) {
                onEdt(() -> dialog[0].dispose());
            }
        }
    }
}
