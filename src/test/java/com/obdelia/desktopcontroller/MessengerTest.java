package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/**
 * The Messenger tab: its refresh fills the contact tree from the phone's database, a double-click
 * on a contact opens the chat-log window with the history, and its Refresh asks again.
 */
class MessengerTest extends WindowJobsBase {

    @Test
    void contactsFillTheTreeAndAContactsChatLogOpens() throws Exception {
        // With no cached database the tree starts empty, as the next assertion checks.
        new File(SettingsStore.getInstance().getDatabasePath(PIN)).delete(); // no cached database
        connect();
        assertEquals(0, frame.contactTree.getRowCount());

        onEdt(() -> AppFrame.refreshBbmContacts(frame, null));
        // Two groups plus three contacts make five rows, which is only possible once every group
        // is expanded.
        await("tree filled and expanded", () -> frame.contactTree.getRowCount() == 5); // 2 groups, 3 contacts
        // One request of kind 58 fills the tree.
        assertEquals(1, phone.getReceivedCount(58));
        assertEquals("Friends", frame.contactTree.getPathForRow(0).getLastPathComponent().toString());

        onEdt(() -> {
            frame.contactTree.setSelectionRow(1);
            // A released event with a click count of 2 on the selected row acts as the
            // double-click that opens the chat log.
            AppFrame.contactTreeClicked(frame,
                    new MouseEvent(frame.contactTree, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
        });
        ChatLogFrame chat = awaitShowing(ChatLogFrame.class);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) frame.contactTree.getPathForRow(1).getLastPathComponent();
        // The message argument shows the node's user object if the name does not match.
        assertEquals("Alice Baker", chat.chatWithNameLabel.getText(), String.valueOf(node.getUserObject()));
        await("history shown", () -> onEdt(() -> chat.chatTextPane.getText()).contains("Lunch at noon?"));
        await("entries loaded", () -> chat.messages.size() == 4);
        assertEquals(1, phone.getReceivedCount(56));

        String refresh = ResourceBundle.getBundle("DesktopController").getString("BBMChatLog.chatrefresh.text");
        onEdt(() -> button(chat, refresh).doClick());
        // A second kind-56 request shows that Refresh asked the phone again rather than reusing
        // the loaded history.
        await("asked again", () -> phone.getReceivedCount(56) == 2);
        await("history shown again", () -> onEdt(() -> chat.chatTextPane.getText()).contains("Sure, see you then."));
        assertTrue(chat.isShowing());
    }
}
