package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The phone's incoming call opens AppFrame's call window with the caller's name and number; the
 * call's end or the window's button closes it.
 */
class IncomingCallTest extends WindowJobsBase {

    @Test
    void callWindowShowsTheCallerAndClosesOnEndOrDismiss() throws Exception {
        connect();
        await("device info", () -> PIN.equals(frame.client.deviceId));

        phone.handleCommand("call +15550101 Alice Baker");
        IncomingCallDialog dialog = awaitShowing(IncomingCallDialog.class);
        assertEquals("Alice Baker", dialog.controls.nameLabel.getText());
        assertEquals("+15550101", dialog.controls.numberLabel.getText());
        phone.handleCommand("endcall");
        await("closed by the call's end", () -> !dialog.isShowing());

        phone.handleCommand("call +15550102 Bob");
        await("call window again", () -> dialog.isShowing());
        assertEquals("Bob", dialog.controls.nameLabel.getText());
        click(dialog, "Dismiss");
        await("closed by its button", () -> !dialog.isShowing());
    }
}
