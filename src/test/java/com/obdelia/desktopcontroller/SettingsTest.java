/*
 * Stores known values for five settings, opens ConfigDialog from AppFrame's Settings handler,
 * checks the dialog shows those values, then changes each one and presses OK. It then checks the
 * stored values and their effects on the connected frame: the phone's JPEG quality, a backlight
 * request, an unscaled panel drawn in grey, and no incoming-call alert. drawnInGrey paints the
 * screen panel into an off-screen image on the event thread, and callAlertShown scans the open
 * windows. A second test checks that an unscaled panel takes its preferred size from the first
 * frame.
 */
package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/**
 * The Settings button: ConfigDialog shows each stored setting, OK stores the changed ones under
 * the keys AppFrame and DeviceSession read, and they take effect at once.
 */
class SettingsTest extends WindowJobsBase {

    /** Whether the phone screen as drawn by the main window holds only shades of grey. */
    boolean drawnInGrey() throws Exception {
        // Painting happens on the event thread, where Swing components are drawn, and the
        // Callable's result comes back through onEdt.
        return onEdt(() -> {
            ImagePanel panel = frame.screenPanel;
            // TYPE_INT_RGB has no alpha, so getRGB below compares only colour; a panel with zero
            // width or height would make this constructor throw.
            BufferedImage drawn = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
            panel.paint(drawn.getGraphics());
            for (int y = 0; y < drawn.getHeight(); y++) {
                for (int x = 0; x < drawn.getWidth(); x++) {
                    int rgb = drawn.getRGB(x, y);
                    // A pixel is grey when red (bits 16 to 23) and green (bits 8 to 15) both equal
                    // blue (bits 0 to 7): 0x808080 passes, 0x808081 fails because its blue is 0x81
                    // while red and green are 0x80.
                    if (((rgb >> 16) & 0xFF) != (rgb & 0xFF) || ((rgb >> 8) & 0xFF) != (rgb & 0xFF)) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    static boolean callAlertShown() {
        for (Window w : Window.getWindows()) {
            // Only a visible IncomingCallDialog counts; a hidden or disposed one still listed by
            // Window.getWindows is ignored.
            if (w instanceof IncomingCallDialog && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    void storedSettingsAreShownAndChangesAreStoredAndApplied() throws Exception {
        // The values are written before connecting, so the dialog's starting state is known and
        // the first frame is expected at quality 40.
        Settings settings = Settings.getInstance();
        settings.putInt("wifi_jpeg_quality", 40);
        settings.putBoolean("grayscale", false);
        settings.putBoolean("scalescreen", true);
        settings.putBoolean("backlighton", false);
        settings.putBoolean("callAlert", true);
        try {
            changeAndApply(settings);
        } finally {
            // Settings is a shared singleton, so the starting values are put back even when an
            // assertion fails.
            settings.putBoolean("callAlert", true);
            settings.putBoolean("backlighton", false);
            settings.putBoolean("grayscale", false);
            settings.putBoolean("scalescreen", true);
            settings.putInt("wifi_jpeg_quality", 40);
        }
    }

    @Test
    void unscaledScreenTakesTheSizeOfThePhonesFirstFrame() throws Exception {
        // Scaling is turned off before connecting so that the first frame sets the size: 360 by
        // 480 from the phone plus 4 pixels each way gives 364 by 488.
        onEdt(() -> frame.screenPanel.setScaled(false)); // as AppFrame does with scalescreen false
        connect();
        await("a frame", () -> frame.screenPanel.getImage() != null);
        assertEquals(new Dimension(360 + 4, 480 + 4), onEdt(() -> frame.screenPanel.getPreferredSize()));
    }

    void changeAndApply(Settings settings) throws Exception {
        connect();
        // Both conditions must hold before the colour check, or an empty panel would be tested.
        await("a frame at quality 40", () -> phone.getLastQuality() == 40 && frame.screenPanel.getImage() != null);
        await("the frame drawn in colour", () -> !drawnInGrey());

        later(() -> AppFrame.settingsButtonPressed(frame, null));
        ConfigDialog dialog = awaitShowing(ConfigDialog.class);
        ConfigPanel panel = dialog.panel;
        assertEquals(40, panel.wifiQualitySlider.getValue());
        assertFalse(panel.grayscaleCheckBox.isSelected());
        assertTrue(panel.scaleScreenCheckBox.isSelected());
        assertFalse(panel.backlightCheckBox.isSelected());
        assertTrue(panel.callAlertCheckBox.isSelected());

        // The OK button is looked up by its label from the DesktopController bundle, so the lookup
        // follows the bundle's text.
        String ok = ResourceBundle.getBundle("DesktopController").getString("ConfigForm.configOKButton.text");
        onEdt(() -> {
            panel.wifiQualitySlider.setValue(77);
            panel.grayscaleCheckBox.setSelected(true);
            panel.scaleScreenCheckBox.setSelected(false);
            panel.backlightCheckBox.setSelected(true);
            panel.callAlertCheckBox.setSelected(false);
            button(dialog, ok).doClick();
        });
        // This empty task runs only after the tasks the OK handler queued before it.
        onEdt(() -> { }); // showSettings has applied them
        assertFalse(dialog.isShowing());

        assertEquals(77, settings.getInt("wifi_jpeg_quality", 0));
        assertTrue(settings.getBoolean("grayscale", false));
        assertFalse(settings.getBoolean("scalescreen", true));
        assertTrue(settings.getBoolean("backlighton", false));
        assertFalse(settings.getBoolean("callAlert", true));

        // A refresh asks for a new frame, and that request carries the new quality 77.
        onEdt(() -> AppFrame.refreshScreen(frame, null));
        await("a frame at quality 77", () -> phone.getLastQuality() == 77);
        await("backlight kept on", () -> phone.getBacklightCount() == 1);
        assertFalse(frame.screenPanel.isScaled());
        assertTrue(drawnInGrey());

        phone.handleCommand("call +15550101 Alice Baker");
        await("call sent", () -> phone.getSentCount(36) == 1);
        // With callAlert stored false no IncomingCallDialog may open; the sleep and the empty
        // event-thread task give such a dialog time to appear before the check.
        Thread.sleep(300);
        onEdt(() -> { });
        assertFalse(callAlertShown());
    }
}
