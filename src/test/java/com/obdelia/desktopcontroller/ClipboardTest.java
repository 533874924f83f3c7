package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

/**
 * The Clipboard button's dialog shows the phone's clipboard and has one button copying it to this
 * computer and one sending this computer's clipboard to the phone; Ctrl/Cmd+C and +V on the main
 * window copy from and paste into the phone input box.
 */
class ClipboardTest extends WindowJobsBase {

    /**
     * The real system clipboard, so this test reads and overwrites whatever it holds on the
     * machine running it.
     */
    static final Clipboard DESKTOP = Toolkit.getDefaultToolkit().getSystemClipboard();

    static String desktopText() throws Exception {
        // getData throws UnsupportedFlavorException if the clipboard holds no text.
        return (String) DESKTOP.getData(DataFlavor.stringFlavor);
    }

    /** The main window's action bound to Ctrl/Cmd plus this key. */
    Action shortcut(int key) {
        // The menu shortcut mask is Ctrl on most platforms and Cmd on macOS. The stroke is looked
        // up in each toolbar button's WHEN_IN_FOCUSED_WINDOW map, and the first button that binds
        // it wins.
        KeyStroke stroke = KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        for (JButton b : find(frame.mainToolbar, JButton.class)) {
            Object name = b.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke);
            if (name != null) {
                return b.getActionMap().get(name);
            }
        }
        throw new AssertionError("nothing bound to " + stroke);
    }

    @Test
    void phoneClipboardIsShownCopiedAndDesktopTextSentAndShortcutsWork() throws Exception {
        connect();
        phone.setClipboard("from the phone");
        onEdt(() -> AppFrame.clipboardButtonPressed(frame, null));
        ClipboardDialog dialog = awaitShowing(ClipboardDialog.class);
        await("phone text shown", () -> "from the phone".equals(dialog.panel.textLabel.getText()));

        ResourceBundle bundle = ResourceBundle.getBundle("DesktopController");
        // Buttons are found by their resource-bundle labels, so the test follows the bundle's
        // text.
        onEdt(() -> button(dialog, bundle.getString("ClipboardPanel.copyButton.text")).doClick());
        assertEquals("from the phone", desktopText());

        DESKTOP.setContents(new StringSelection("from the desktop"), null);
        onEdt(() -> button(dialog, bundle.getString("ClipboardPanel.sendButton.text")).doClick());
        await("sent to the phone", () -> "from the desktop".equals(phone.getLastText()));

        // The edit popup's invoker is the phone input box that the shortcuts act on.
        JTextArea input = (JTextArea) frame.editPopupMenu.getInvoker();
        assertNotNull(input);
        onEdt(() -> shortcut(KeyEvent.VK_V).actionPerformed(new ActionEvent(frame, 0, "pasteText")));
        assertEquals("from the desktop", input.getText());
        onEdt(() -> {
            input.setText("typed here");
            // The whole text is selected first, so Copy puts all of it on the desktop clipboard.
            input.selectAll();
            shortcut(KeyEvent.VK_C).actionPerformed(new ActionEvent(frame, 0, "copyText"));
        });
        assertEquals("typed here", desktopText());
    }
}
