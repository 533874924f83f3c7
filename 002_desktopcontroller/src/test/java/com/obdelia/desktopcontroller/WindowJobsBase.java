package com.obdelia.desktopcontroller;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import phonestub.PhoneStandIn;

/**
 * The running program's main window, AppFrame, connected over Wi-Fi to the phone stand-in on a
 * free loopback port as its Connect handler does. Helpers find the windows it opens.
 */
abstract class WindowJobsBase {

    static final String PIN = "2100000A";

    PhoneStandIn phone;
    AppFrame frame;

    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    /** Starts a handler that may block in a modal dialog; the test drives the dialog meanwhile. */
    static void later(Runnable r) {
        EventQueue.invokeLater(r);
    }

    @BeforeEach
    void startPhoneAndFrame() throws Exception {
        phone = new PhoneStandIn(0);
        phone.setLog(null);
        phone.start();
        frame = onEdt(() -> {
            AppFrame f = new AppFrame();
            f.setVisible(true);
            return f;
        });
    }

    /** What AppFrame.connectButtonPressed does once the Wi-Fi address is chosen. */
    void connect() throws Exception {
        if (!frame.client.connectWifi("127.0.0.1", phone.getPort())) {
            throw new AssertionError("no connection");
        }
        onEdt(() -> frame.afterConnect());
        await("device info", () -> PIN.equals(frame.client.deviceId));
    }

    @AfterEach
    void stop() throws Exception {
        frame.client.disconnect();
        phone.stop();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static <T extends Window> T awaitShowing(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<T>();
        await(type.getSimpleName() + " shown", () -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.set(type.cast(w));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** Waits for a message or confirm box, answers it and returns its message. */
    static String answerOptionPane(Object value) throws Exception {
        AtomicReference<JOptionPane> pane = new AtomicReference<JOptionPane>();
        await("option pane", () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Container && !find((Container) w, JOptionPane.class).isEmpty()) {
                    pane.set(find((Container) w, JOptionPane.class).get(0));
                    return true;
                }
            }
            return false;
        });
        onEdt(() -> pane.get().setValue(value));
        return String.valueOf(pane.get().getMessage());
    }
}
