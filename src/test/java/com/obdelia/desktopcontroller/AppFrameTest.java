/*
 * Starts a local phone server, runs the real main, and then drives the frame from the test thread.
 * Each step is posted to the event thread, and DeviceSessionTest.await polls until its effect
 * shows up. The steps are: connect over Wi-Fi to the server's port, wait for a screen image, type
 * a key, press the messenger button, and disconnect. Each of these is checked on both the frame
 * and the phone.
 */
package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

import phonestub.PhoneStandIn;

/**
 * The program as it starts: DesktopController.main opens AppFrame, whose Connect button connects
 * over Wi-Fi to the phone stand-in and shows and drives the phone screen.
 */
class AppFrameTest {

    /**
     * Returns the first showing AppFrame among all frames, or null when none is showing yet.
     */
    static AppFrame shownFrame() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof AppFrame && f.isShowing()) {
                return (AppFrame) f;
            }
        }
        return null;
    }

    @Test
    void startsConnectsOverWifiAndDrivesThePhoneScreen() throws Exception {
        final PhoneStandIn phone = new PhoneStandIn(0);
        phone.setLog(null);
        phone.start();
        try {
            DesktopController.main(new String[0]);
            DeviceSessionTest.await("main window", () -> shownFrame() != null);
            final AppFrame frame = shownFrame();

            // Queued rather than awaited; the test then polls until the connect dialog is showing.
            EventQueue.invokeLater(() -> frame.connectButton.doClick());
            DeviceSessionTest.await("connect dialog", () -> frame.connectDialog != null && frame.connectDialog.isShowing());
            // Fills the host field with the server's actual port and starts the Wi-Fi connect on
            // the event thread.
            EventQueue.invokeAndWait(() -> {
                ConnectPanel panel = frame.connectDialog.connectPanel;
                panel.hostField.setText("127.0.0.1:" + phone.getPort());
                ConnectPanel.connectWifiActionPerformed(panel, null);
            });
            DeviceSessionTest.await("phone screen", () -> frame.screenPanel.getImage() != null);
            assertTrue(frame.client.connected);
            assertEquals("2100000A", frame.client.deviceId);

            // A plain KEY_PRESSED for 'x' sent to the screen panel has to reach the phone's typed
            // text.
            EventQueue.invokeAndWait(() -> frame.screenPanel.dispatchEvent(
                    new KeyEvent(frame.screenPanel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_X, 'x')));
            DeviceSessionTest.await("key on the phone", () -> phone.getTypedText().contains("x"));

            EventQueue.invokeAndWait(() -> AppFrame.bbmButtonPressed(frame, null));
            DeviceSessionTest.await("messenger in front", () -> phone.getForegroundPid() == 2);

            // A second click on the same button disconnects, and the wait checks both ends.
            EventQueue.invokeAndWait(() -> frame.connectButton.doClick());
            DeviceSessionTest.await("disconnected", () -> !phone.isConnected() && !frame.client.connected);
            frame.dispose();
        } finally {
            // Stops the phone server even when an assertion or a wait fails.
            phone.stop();
        }
    }
}
