package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import phonestub.PhoneStandIn;

/**
 * An AppFrame joined to an in-process phone stand-in as AppFrame's Connect handler joins them
 * (client.connectWifi, then afterConnect), for the notification, SMS, call and device-info tests,
 * and look-ups of the windows it opens.
 */
final class PhoneEventsFrame {

    static final String PIN = "2100000A";

    final PhoneStandIn phone;
    AppFrame frame;

    PhoneEventsFrame(PhoneStandIn phone) throws Exception {
        this.phone = phone;
        phone.setLog(null);
        phone.start();
        new File(Settings.getInstance().notificationsFile(PIN)).delete();
        if (DesktopController.bundle == null) { // as DesktopController.main loads it
            DesktopController.bundle = ResourceBundle.getBundle("DesktopController", Locale.US);
        }
        EventQueue.invokeAndWait(() -> frame = new AppFrame());
    }

    PhoneEventsFrame() throws Exception {
        this(new PhoneStandIn(0));
    }

    void connect() throws Exception {
        EventQueue.invokeAndWait(() -> {
            assertTrue(frame.client.connectWifi("127.0.0.1", phone.getPort()));
            frame.afterConnect();
        });
    }

    /** Connects and waits until the phone's PIN has loaded its notification list. */
    void connectAndLoad() throws Exception {
        connect();
        DeviceSessionTest.await("notification list loaded", () -> frame.notificationModel.storageFile != null);
        EventQueue.invokeAndWait(() -> { }); // the loading task has run
    }

    void close() throws Exception {
        frame.client.disconnect();
        phone.stop();
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    w.dispose();
                }
            }
            frame.dispose();
        });
    }

    static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /** The option pane of a message or confirm dialog that is showing, or null. */
    static JOptionPane optionPane() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Container) {
                JOptionPane pane = find((Container) w, JOptionPane.class, null);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }

    /** Waits for an option pane, answers it and returns its message. */
    static String answer(Object value) throws Exception {
        DeviceSessionTest.await("option pane", () -> optionPane() != null);
        JOptionPane pane = optionPane();
        EventQueue.invokeAndWait(() -> pane.setValue(value));
        DeviceSessionTest.await("option pane closed", () -> optionPane() == null);
        return String.valueOf(pane.getMessage());
    }

    /** The first component of this type (a button: with this text) under root. */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Clicks the button later on the event thread, as a modal dialog it opens would block. */
    static void click(Container root, String text) {
        AbstractButton button = find(root, AbstractButton.class, text);
        assertNotNull(button, text);
        EventQueue.invokeLater(() -> button.doClick());
    }
}
