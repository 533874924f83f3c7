package com.obdelia.desktopcontroller;

import static com.obdelia.desktopcontroller.DeviceSessionTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The phone's incoming call opens AppFrame's call window with the caller's name and number; the
 * call's end or the window's button closes it.
 */
class IncomingCallTest {

    PhoneEventsFrame app;

    @AfterEach
    void close() throws Exception {
        app.close();
    }

    @Test
    void callWindowShowsTheCallerAndClosesOnEndOrDismiss() throws Exception {
        app = new PhoneEventsFrame();
        app.connect();
        await("device info", () -> PhoneEventsFrame.PIN.equals(app.frame.client.deviceId));

        app.phone.handleCommand("call +15550101 Alice Baker");
        await("call window", () -> PhoneEventsFrame.showing(IncomingCallDialog.class) != null);
        IncomingCallDialog dialog = PhoneEventsFrame.showing(IncomingCallDialog.class);
        assertEquals("Alice Baker", dialog.controls.nameLabel.getText());
        assertEquals("+15550101", dialog.controls.numberLabel.getText());
        app.phone.handleCommand("endcall");
        await("closed by the call's end", () -> !dialog.isShowing());

        app.phone.handleCommand("call +15550102 Bob");
        await("call window again", () -> dialog.isShowing());
        assertEquals("Bob", dialog.controls.nameLabel.getText());
        PhoneEventsFrame.click(dialog, "Dismiss");
        await("closed by its button", () -> !dialog.isShowing());
    }
}
