package com.obdelia.desktopcontroller;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import phonestub.PhoneStandIn;

/**
 * The running program's main window, AppFrame, connected over Wi-Fi to the phone stand-in on a
 * free loopback port as its Connect handler does (client.connectWifi, then afterConnect). Helpers
 * find the windows it opens and drive them.
 */
abstract class WindowJobsBase {

    static final String PIN = "2100000A";

    PhoneStandIn phone;
    AppFrame frame;

    /** DeviceSessionTest.await, here so that the subclasses call it by its short name. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        DeviceSessionTest.await(what, condition);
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

    /** The phone stand-in, not yet started; a test wanting another seed overrides this. */
    PhoneStandIn newPhone() throws Exception {
        return new PhoneStandIn(0);
    }

    @BeforeEach
    void startPhoneAndFrame() throws Exception {
        phone = newPhone();
        phone.setLog(null);
        phone.start();
        new File(Settings.getInstance().notificationsFile(PIN)).delete();
        if (DesktopController.bundle == null) { // as DesktopController.main loads it
            DesktopController.bundle = ResourceBundle.getBundle("DesktopController", Locale.US);
        }
        frame = onEdt(() -> {
            AppFrame f = new AppFrame();
            f.setVisible(true);
            return f;
        });
    }

    /**
     * What AppFrame.connectButtonPressed does once the Wi-Fi address is chosen, without waiting
     * for the device info (a message box on its arrival holds it up until answered).
     */
    void startConnect() throws Exception {
        if (!frame.client.connectWifi("127.0.0.1", phone.getPort())) {
            throw new AssertionError("no connection");
        }
        onEdt(() -> frame.afterConnect());
    }

    /** Connects and waits for the phone's device info. */
    void connect() throws Exception {
        startConnect();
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

    /** Clicks the button later on the event thread, as a modal dialog it opens would block. */
    static void click(Container root, String text) {
        AbstractButton button = button(root, text);
        later(() -> button.doClick());
    }

    /** Whether a label or text component under root shows exactly this text. */
    static boolean shows(Container root, String text) {
        for (Component c : root.getComponents()) {
            if ((c instanceof JLabel && text.equals(((JLabel) c).getText()))
                    || (c instanceof JTextComponent && text.equals(((JTextComponent) c).getText()))
                    || (c instanceof Container && shows((Container) c, text))) {
                return true;
            }
        }
        return false;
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

    /** Waits for a message or confirm box, answers it, waits until it is gone and returns its message. */
    static String answerOptionPane(Object value) throws Exception {
        AtomicReference<JOptionPane> pane = new AtomicReference<JOptionPane>();
        await("option pane", () -> {
            for (Window w : Window.getWindows()) {
                List<JOptionPane> panes = w.isShowing() ? find(w, JOptionPane.class) : new ArrayList<JOptionPane>();
                if (!panes.isEmpty()) {
                    pane.set(panes.get(0));
                    return true;
                }
            }
            return false;
        });
        onEdt(() -> pane.get().setValue(value));
        await("option pane closed", () -> !pane.get().isShowing());
        return String.valueOf(pane.get().getMessage());
    }
}
