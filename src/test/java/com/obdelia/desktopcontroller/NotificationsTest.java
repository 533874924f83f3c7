package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import com.obdelia.desktopcontroller.mail.MailDialog;
import com.obdelia.desktopcontroller.sms.ReplyDialog;

/**
 * The Notifications tab of AppFrame: the phone's SMS, mail and call-log events are listed, kept
 * per PIN, deleted, and an SMS is answered and a mail shown by a double-click.
 */
class NotificationsTest extends WindowJobsBase {

    /** Connects and waits until the phone's PIN has loaded its notification list. */
    void connectAndLoad() throws Exception {
        connect();
        await("notification list loaded", () -> frame.notificationModel.storageFile != null);
        onEdt(() -> { }); // the loading task has run
    }

    static NotificationListModel saved() {
        NotificationListModel list = new NotificationListModel();
        list.load(PIN);
        return list;
    }

    void doubleClick(int index) {
        EventQueue.invokeLater(() -> {
            frame.notificationList.setSelectedIndex(index);
            AppFrame.notificationListClicked(frame,
                    new MouseEvent(frame.notificationList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
    }

    @Test
    void eventsAreListedAnsweredDeletedAndSaved() throws Exception {
        connectAndLoad();
        phone.handleCommand("sms +15550101 Hello there");
        phone.handleCommand("mail alice@example.com Lunch plans | See you at noon");
        phone.handleCommand("calllog +15550103 Carol Diaz");
        await("three entries", () -> frame.notificationModel.size() == 3);
        await("three entries saved", () -> saved().size() == 3);
        JLabel cell = (JLabel) frame.notificationList.getCellRenderer().getListCellRendererComponent(
                frame.notificationList, frame.notificationModel.get(0), 0, false, false);
        assertNotNull(cell.getIcon());

        // SMS: the reply dialog rejects an empty text, then sends 31 to the sender
        doubleClick(0);
        ReplyDialog reply = awaitShowing(ReplyDialog.class);
        assertTrue(shows(reply, "Hello there"));
        click(reply, "Send");
        assertEquals("Please type in reply text", answerOptionPane(JOptionPane.OK_OPTION));
        EventQueue.invokeAndWait(() -> find(reply, JTextArea.class).get(0).setText("On my way"));
        click(reply, "Send");
        await("sms sent", () -> phone.getSentSms().size() == 1);
        assertEquals("+15550101", phone.getSentSms().get(0)[2]);
        assertEquals("On my way", phone.getSentSms().get(0)[1]);
        await("reply dialog closed", () -> !reply.isShowing());

        // mail: shown in the mail dialog
        doubleClick(1);
        MailDialog mail = awaitShowing(MailDialog.class);
        assertTrue(shows(mail, "Lunch plans"));
        assertTrue(shows(mail, "See you at noon"));
        click(mail, "Close");
        await("mail dialog closed", () -> !mail.isShowing());

        // Delete removes the selected entry and saves the list
        EventQueue.invokeAndWait(() -> frame.notificationList.setSelectedIndex(2));
        assertTrue(frame.deleteNotificationButton.isEnabled());
        EventQueue.invokeAndWait(() -> frame.deleteNotificationButton.doClick());
        assertEquals(2, frame.notificationModel.size());
        assertFalse(frame.deleteNotificationButton.isEnabled());
        assertEquals(2, saved().size());

        // Delete all asks first, then clears and saves
        EventQueue.invokeLater(() -> AppFrame.deleteAllNotifications(frame, null));
        answerOptionPane(JOptionPane.YES_OPTION);
        EventQueue.invokeAndWait(() -> { }); // the handler has returned
        assertEquals(0, frame.notificationModel.size());
        assertEquals(0, saved().size());
    }
}
