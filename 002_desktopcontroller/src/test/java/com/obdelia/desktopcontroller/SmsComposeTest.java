package com.obdelia.desktopcontroller;

import static com.obdelia.desktopcontroller.DeviceSessionTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.obdelia.desktopcontroller.sms.Contact;
import com.obdelia.desktopcontroller.sms.NewSmsDialog;

import phonestub.PhoneStandIn;

/**
 * AppFrame's SMS toolbar button: the phone's own messaging app by default; with smsinternalui
 * the program's NewSmsDialog, whose contacts come from the phone.
 */
class SmsComposeTest {

    PhoneEventsFrame app;

    @AfterEach
    void close() throws Exception {
        Settings.getInstance().putBoolean("smsinternalui", false);
        app.close();
    }

    /** The stand-in's seed with 100 more contacts, so a transfer lasts long enough to cancel. */
    static String longSeed() throws Exception {
        File seed = new File("target/long-seed.txt");
        Files.copy(Paths.get("stubs/phone/phonestub/seed.txt"), seed.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        try (PrintWriter out = new PrintWriter(new java.io.FileWriter(seed, true))) {
            for (int i = 100; i < 200; i++) {
                out.println("contact|Zed Person" + i + "|9" + i + "|+1555" + i + "|");
            }
        }
        return seed.getPath();
    }

    /** Whether the wait task or a dismiss of the wait dialog (which hides it 100 ms later) still runs. */
    static boolean waiting() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(WaitLoadingTask.class.getName())
                        || frame.getClassName().equals(WaitDialog.class.getName()) && frame.getMethodName().equals("dismiss")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void smsButtonOpensThePhonesAppOrTheComposerWithThePhonesContacts() throws Exception {
        app = new PhoneEventsFrame(new PhoneStandIn(0, longSeed()));
        app.connect();
        AppFrame frame = app.frame;
        await("apps", () -> frame.client.modules.size() > 0);

        Settings.getInstance().putBoolean("smsinternalui", false);
        EventQueue.invokeAndWait(() -> AppFrame.smsButtonPressed(frame, null));
        await("messaging app in front", () -> app.phone.getForegroundPid() == 3);
        assertEquals(0, frame.tabs.getSelectedIndex());

        Settings.getInstance().putBoolean("smsinternalui", true);
        EventQueue.invokeLater(() -> AppFrame.smsButtonPressed(frame, null));
        await("new SMS dialog", () -> PhoneEventsFrame.showing(NewSmsDialog.class) != null);
        NewSmsDialog dialog = PhoneEventsFrame.showing(NewSmsDialog.class);
        ClipboardManager book = ClipboardManager.getInstance();

        // the wait dialog's Cancel stops the transfer (63)
        PhoneEventsFrame.click(dialog, "Refresh contacts");
        await("wait dialog", () -> book.progressDialog.isShowing());
        PhoneEventsFrame.click(book.progressDialog, "Cancel");
        await("cancel sent", () -> app.phone.getReceivedCount(63) == 1);
        await("wait dialog closed", () -> !book.progressDialog.isShowing() && !waiting());
        await("no chunk in flight", () -> {
            int chunks = app.phone.getSentCount(52);
            Thread.sleep(300);
            return chunks == app.phone.getSentCount(52);
        });
        EventQueue.invokeAndWait(() -> { });

        PhoneEventsFrame.click(dialog, "Refresh contacts");
        await("all contacts", () -> app.phone.getReceivedCount(51) == 2 && book.done && book.displayEntries.size() == 105);
        await("wait dialog closed", () -> !book.progressDialog.isShowing() && !waiting());

        // typing completes to a contact; Enter keeps it selected
        JComboBox box = PhoneEventsFrame.find(dialog, JComboBox.class, null);
        JTextField editor = (JTextField) box.getEditor().getEditorComponent();
        EventQueue.invokeAndWait(() -> {
            try {
                editor.getDocument().insertString(0, "Car", null);
            } catch (javax.swing.text.BadLocationException e) {
                throw new IllegalStateException(e);
            }
            editor.postActionEvent();
        });
        assertEquals("Carol Diaz (+15550103)", editor.getText());
        assertTrue(box.getSelectedItem() instanceof Contact, String.valueOf(box.getSelectedItem()));

        EventQueue.invokeAndWait(() -> PhoneEventsFrame.find(dialog, JTextArea.class, null).setText("See you soon"));
        PhoneEventsFrame.click(dialog, "Send");
        await("sms sent", () -> app.phone.getSentSms().size() == 1);
        assertEquals("+15550103", app.phone.getSentSms().get(0)[2]);
        assertEquals("See you soon", app.phone.getSentSms().get(0)[1]);
    }
}
