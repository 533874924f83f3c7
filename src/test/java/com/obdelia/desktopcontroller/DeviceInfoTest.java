/*
 * Checks AppFrame's Device info tab after connecting to a phone that reports version 1.0. The
 * connect is started, the version-mismatch dialog is answered with OK and its message compared,
 * and then the tab's text panes are read once the network text has arrived.
 */
package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

/**
 * AppFrame's Device info tab after connecting to an older phone: the version mismatch message,
 * then the device and network text.
 */
class DeviceInfoTest extends WindowJobsBase {

    /** The plain text of the text panes under root. */
    static String text(Container root) throws BadLocationException {
        // Walks the component tree depth-first and adds each JTextPane's document text plus a
        // newline. A JTextPane is handled by the first branch, so its own children are never
        // visited.
        StringBuilder all = new StringBuilder();
        for (Component c : root.getComponents()) {
            if (c instanceof JTextPane) {
                JTextPane pane = (JTextPane) c;
                all.append(pane.getDocument().getText(0, pane.getDocument().getLength())).append('\n');
            } else if (c instanceof Container) {
                all.append(text((Container) c));
            }
        }
        return all.toString();
    }

    @Test
    void anOlderPhoneGetsTheMismatchMessageAndItsInfoIsShown() throws Exception {
        phone.setVersion("1.0");
        startConnect();
        // answerOptionPane presses OK on the shown option pane, and the message it returns must
        // match exactly.
        assertEquals("Version mismatch. Please update the phone app to version 1.1.",
                answerOptionPane(JOptionPane.OK_OPTION));

        // The Device info tab is taken by position as the fourth tab.
        Container infoTab = (Container) frame.tabs.getComponentAt(3);
        // The signal line comes with the network info, so the test waits for it before checking
        // the device fields.
        await("network text", () -> text(infoTab).contains("Signal Strength"));
        String text = text(infoTab);
        assertTrue(text.contains("Device Name: 9800"), text);
        assertTrue(text.contains("PIN: 2100000A"), text);
        assertTrue(text.contains("Battery Charge: 85%"), text);
    }
}
