/*
 * Drives the About flow end to end through helpers inherited from WindowJobsBase: it opens the
 * dialog, reads both text panes, and fires a hyperlink activation. It then catches the launcher's
 * log record with a temporary handler and closes the dialog with its localized button. Each read
 * of Swing state goes through onEdt.
 */
package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

/**
 * The About button: AboutDialog with the about and credits texts from the class path, a link
 * handed to BrowserLauncher (with no browser here its error is logged), and Close.
 */
class AboutTest extends WindowJobsBase {

    @Test
    void aboutShowsBothTextsHandsALinkToTheBrowserLauncherAndCloses() throws Exception {
        // Queued instead of called directly; awaitShowing then waits until the AboutDialog is on
        // screen.
        later(() -> AppFrame.aboutButtonPressed(frame, null));
        AboutDialog dialog = awaitShowing(AboutDialog.class);
        List<JTextPane> panes = find(dialog, JTextPane.class);
        assertEquals(2, panes.size());
        JTextPane about = panes.get(0);
        String aboutText = onEdt(() -> about.getText());
        assertTrue(aboutText.contains("v1.1.8"), aboutText);
        assertTrue(onEdt(() -> panes.get(1).getDocument().getLength()) > 0);

        // A copy-on-write list, because the handler may publish from another thread while the test
        // thread polls it.
        List<LogRecord> logged = new CopyOnWriteArrayList<LogRecord>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { logged.add(record); }
            public void flush() { }
            public void close() { }
        };
        // The handler sits on AboutPanel's logger only, and the finally block removes it so later
        // tests collect nothing.
        Logger log = Logger.getLogger(AboutPanel.class.getName());
        log.addHandler(handler);
        try {
            URL link = new URL("http://localhost/");
            onEdt(() -> about.fireHyperlinkUpdate(new HyperlinkEvent(about, HyperlinkEvent.EventType.ACTIVATED, link)));
            await("launcher error logged", () -> !logged.isEmpty());
        } finally {
            log.removeHandler(handler);
        }
        // The first record must be SEVERE and carry an exception from the browser launcher's own
        // package.
        assertEquals(Level.SEVERE, logged.get(0).getLevel());
        assertNotNull(logged.get(0).getThrown());
        assertTrue(logged.get(0).getThrown().getClass().getName().startsWith("edu.stanford.ejalbert."));

        // The Close button is found by its text in the same bundle, so the test follows changes to
        // that text.
        String close = ResourceBundle.getBundle("DesktopController").getString("AboutPanel.aboutCloseButton.text");
        onEdt(() -> button(dialog, close).doClick());
        onEdt(() -> { }); // aboutButtonPressed has returned
        assertFalse(dialog.isShowing());
        // The dialog is only hidden; the frame keeps this same instance.
        assertTrue(frame.aboutDialog == dialog);
    }
}
