package com.obdelia.desktopcontroller;

/**
 * The main window as DeviceSession sees it: told when the phone screen changes size.
 */
public interface MainFrame {

    void screenSizeChanged();
}
