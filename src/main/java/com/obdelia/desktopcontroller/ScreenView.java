package com.obdelia.desktopcontroller;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import com.obdelia.desktopcontroller.event.KeyEventBatcher;
import com.obdelia.desktopcontroller.event.MouseEventBatcher;

/**
 * The panel that shows the phone screen, as DeviceSession sees it.
 */
public abstract class ScreenView extends JComponent {

    abstract BufferedImage getImage();

    abstract void setImage(BufferedImage image);

    abstract void setScaleScreen(boolean scaled);

    /** Hands the panel the batchers its key and mouse listeners feed. */
    abstract void setInputHandlers(KeyEventBatcher keys, MouseEventBatcher pointer);
}
