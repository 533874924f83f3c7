/*
 * Drives AppFrame's SMS toolbar button with both values of the smsinternalui setting. Off brings
 * the phone's app with pid 3 to the front and leaves tab 0 selected; on opens NewSmsDialog. In
 * that dialog the test starts a contact refresh and cancels it through the wait dialog, refreshes
 * again until all 105 contacts arrive, picks a contact by typing and sends an SMS to it. It ends
 * by saving and reloading the phonebook for PIN and checking that a save into a directory fails.
 * newPhone supplies a seed with 100 extra contacts, and close resets smsinternalui after each
 * test.
 */
package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
class SmsComposeTest extends WindowJobsBase {

    @Override
    PhoneStandIn newPhone() throws Exception {
        // Same phone as the base class gives, but started from the longer seed file.
        return new PhoneStandIn(0, longSeed());
    }

    @AfterEach
    void close() throws Exception {
        // Settings is shared with the other test classes, so the setting is reset after each test.
        Settings.getInstance().putBoolean("smsinternalui", false);
    }

    /** The stand-in's seed with 100 more contacts, so a transfer lasts long enough to cancel. */
    static String longSeed() throws Exception {
        File seed = new File("target/long-seed.txt");
        // The seed is copied fresh each run, so the appended contacts never pile up across runs.
        Files.copy(Paths.get("stubs/phone/phonestub/seed.txt"), seed.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        try (PrintWriter out = new PrintWriter(new java.io.FileWriter(seed, true))) {
            // i runs from 100 to 199, giving 100 contacts with distinct names and numbers; i =
            // 150, for example, writes Zed Person150 with 9150 and +1555150.
            for (int i = 100; i < 200; i++) {
                out.println("contact|Zed Person" + i + "|9" + i + "|+1555" + i + "|");
            }
        }
        return seed.getPath();
    }

    /** Whether the wait task or a dismiss of the wait dialog (which hides it 100 ms later) still runs. */
    static boolean waiting() {
        // Every live thread's stack is searched, so the check stays true until the wait task or
        // WaitDialog.dismiss has returned, not just until the dialog is hidden.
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
        connect();
        await("apps", () -> frame.client.modules.size() > 0);

        Settings.getInstance().putBoolean("smsinternalui", false);
        // invokeAndWait is used for the phone's app; the second press below uses invokeLater so a
        // dialog it opens cannot hold up the test thread.
        EventQueue.invokeAndWait(() -> AppFrame.smsButtonPressed(frame, null));
        await("messaging app in front", () -> phone.getForegroundPid() == 3);
        assertEquals(0, frame.tabs.getSelectedIndex());

        Settings.getInstance().putBoolean("smsinternalui", true);
        EventQueue.invokeLater(() -> AppFrame.smsButtonPressed(frame, null));
        NewSmsDialog dialog = awaitShowing(NewSmsDialog.class);
        ContactStore book = ContactStore.getInstance();

        // the wait dialog's Cancel stops the transfer (63)
        click(dialog, "Refresh contacts");
        await("wait dialog", () -> book.progressDialog.isShowing());
        click(book.progressDialog, "Cancel");
        // Exactly one 63 must reach the phone after Cancel.
        await("cancel sent", () -> phone.getReceivedCount(63) == 1);
        await("wait dialog closed", () -> !book.progressDialog.isShowing() && !waiting());
        // Waits until the count of sent 52 packets stays the same over 300 ms, so no chunk from
        // the cancelled transfer is still arriving when the second refresh starts.
        await("no chunk in flight", () -> {
            int chunks = phone.getSentCount(52);
            Thread.sleep(300);
            return chunks == phone.getSentCount(52);
        });
        EventQueue.invokeAndWait(() -> { });

        click(dialog, "Refresh contacts");
        // Two 51 requests cover the cancelled and the complete refresh; 105 is the seed's contacts
        // plus the 100 appended.
        await("all contacts", () -> phone.getReceivedCount(51) == 2 && book.done && book.displayEntries.size() == 105);
        await("wait dialog closed", () -> !book.progressDialog.isShowing() && !waiting());

        // typing completes to a contact; Enter keeps it selected
        JComboBox box = find(dialog, JComboBox.class).get(0);
        JTextField editor = (JTextField) box.getEditor().getEditorComponent();
        // Inserting into the editor's document triggers the completion, and postActionEvent acts
        // as Enter, which must leave a Contact selected rather than the typed string.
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

        EventQueue.invokeAndWait(() -> find(dialog, JTextArea.class).get(0).setText("See you soon"));
        click(dialog, "Send");
        await("sms sent", () -> phone.getSentSms().size() == 1);
        assertEquals("+15550103", phone.getSentSms().get(0)[2]);
        assertEquals("See you soon", phone.getSentSms().get(0)[1]);

        // the saved phonebook reads back with its uids, so saving it again keeps every contact
        assertTrue(onEdt(() -> book.loadContacts(PIN) && book.saveContacts(PIN) && book.loadContacts(PIN)));
        assertEquals(105, book.contacts.size());
        // a phonebook file that cannot be written is reported
        File file = new File(Settings.getInstance().phonebookFile(PIN));
        // Replacing the phonebook file with a directory of the same name makes the write fail, so
        // saveContacts must return false; finally removes the directory again.
        assertTrue(file.delete() && file.mkdir());
        try {
            assertFalse(book.saveContacts(PIN));
        } finally {
            file.delete();
        }
    }
}
