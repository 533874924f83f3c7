/*
 * Checks that MenuFrame.main puts a MenuFrame on screen by polling the AWT frame list until one is
 * showing, then asserts one was found and disposes it.
 */
package com.obdelia.desktopcontroller.images;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Frame;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class MenuFrameTest {

    static MenuFrame shown() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MenuFrame && f.isShowing()) {
                return (MenuFrame) f;
            }
        }
        return null;
    }

    @Test
    void mainOpensTheListWindow() throws Exception {
        MenuFrame.main(new String[0]);
        // Waits up to 10 seconds, checking every 20 ms; on timeout shown() gives null and the
        // assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (shown() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        MenuFrame frame = shown();
        assertNotNull(frame);
        frame.dispose();
    }
}
