package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/**
 * The Screenshot button: a save chooser offering PNG and JPEG files, the phone's screen written to
 * the chosen file (".png" added to a bare name), and a question before a file is replaced.
 */
class ScreenshotTest extends WindowJobsBase {

    /** Presses the button, picks this file in the chooser and answers the boxes that follow. */
    void saveAs(File file, Object... answers) throws Exception {
        later(() -> AppFrame.screenshotButtonPressed(frame, null));
        await("save chooser", () -> frame.fileChooser != null && frame.fileChooser.isShowing());
        JFileChooser chooser = frame.fileChooser;
        assertTrue(Arrays.stream(chooser.getChoosableFileFilters()).anyMatch(f -> f instanceof ImageFileFilter));
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        for (Object answer : answers) {
            answerOptionPane(answer);
        }
        onEdt(() -> { }); // the handler has returned
    }

    @Test
    void theScreenIsSavedAndAnExistingFileIsReplacedOnlyWhenConfirmed() throws Exception {
        connect();
        await("phone screen", () -> frame.screenPanel.getImage() != null);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, "phone.png");
        png.delete();

        saveAs(new File(dir, "phone"), JOptionPane.OK_OPTION);
        BufferedImage saved = ImageIO.read(png);
        assertEquals(360, saved.getWidth());
        assertEquals(480, saved.getHeight());
        BufferedImage received = frame.client.screenImage; // the phone's last frame, as captured
        for (int y = 0; y < 480; y += 7) {
            for (int x = 0; x < 360; x += 7) {
                assertEquals(received.getRGB(x, y), saved.getRGB(x, y));
            }
        }

        byte[] before = Files.readAllBytes(png.toPath());
        Thread.sleep(1100); // a later frame (its clock) differs
        saveAs(png, JOptionPane.NO_OPTION);
        assertTrue(Arrays.equals(before, Files.readAllBytes(png.toPath())));
        saveAs(png, JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        assertTrue(!Arrays.equals(before, Files.readAllBytes(png.toPath())));

        File jpg = new File(dir, "phone.jpg");
        jpg.delete();
        saveAs(jpg, JOptionPane.OK_OPTION);
        byte[] jpeg = Files.readAllBytes(jpg.toPath());
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        assertEquals(360, ImageIO.read(jpg).getWidth());
    }
}
