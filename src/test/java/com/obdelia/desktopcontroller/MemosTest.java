package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.obdelia.desktopcontroller.memo.MemoDialog;
import com.obdelia.desktopcontroller.memo.MemoItem;

/**
 * The Memos tab: Refresh lists the phone's memos, selecting one loads its text, New adds one and
 * the (hidden) Edit button updates one, each followed by a fresh list.
 */
class MemosTest extends WindowJobsBase {

    /**
     * Joins the list's memo titles with "|", for example "Shopping|Meeting notes" for two memos.
     */
    static String titles(AppFrame frame) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < frame.memoListModel.size(); i++) {
            b.append(i == 0 ? "" : "|").append(((MemoItem) frame.memoListModel.get(i)).title);
        }
        return b.toString();
    }

    /** Fills the shown memo dialog and presses Save. */
    static void save(String title, String text) throws Exception {
        // Fills the first text field and first text area, then presses Save in one event-thread
        // task, so no other event runs between these steps.
        MemoDialog dialog = awaitShowing(MemoDialog.class);
        String saveText = ResourceBundle.getBundle("DesktopController").getString("MemoEditor.memoSaveButton.text");
        onEdt(() -> {
            find(dialog, JTextField.class).get(0).setText(title);
            find(dialog, JTextArea.class).get(0).setText(text);
            button(dialog, saveText).doClick();
        });
    }

    @Test
    void memosAreListedShownAddedAndEdited() throws Exception {
        connect();
        onEdt(() -> AppFrame.refreshMemos(frame, null));
        await("memo list", () -> "Shopping|Meeting notes".equals(titles(frame)));

        onEdt(() -> frame.memoList.setSelectedIndex(1));
        await("memo text", () -> "Agenda: budget; travel".equals(frame.memoTextArea.getText()));
        // At least one request of kind 21 must have reached the phone for the selected memo's
        // text.
        assertTrue(phone.getReceivedCount(21) >= 1);
        await("edit enabled", () -> frame.editMemoButton.isEnabled());

        later(() -> AppFrame.newMemo(frame, null));
        save("Groceries", "eggs");
        await("new memo listed", () -> "Shopping|Meeting notes|Groceries".equals(titles(frame)));
        // The new memo is the third one stored on the phone.
        assertEquals("eggs", phone.getMemos().get(2).body);

        onEdt(() -> frame.memoList.setSelectedIndex(0));
        await("first memo text", () -> "Milk, bread, coffee".equals(frame.memoTextArea.getText()));
        // The Edit button stays hidden, yet doClick still fires it when it is enabled.
        assertFalse(frame.editMemoButton.isVisible());
        later(() -> frame.editMemoButton.doClick());
        save("Shopping list", "Milk, bread, tea");
        await("memo updated", () -> titles(frame).startsWith("Shopping list|"));
        // Exactly one request of kind 33 is received for the update.
        assertEquals(1, phone.getReceivedCount(33));
        assertEquals("Milk, bread, tea", phone.getMemos().get(0).body);
    }
}
