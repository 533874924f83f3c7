package com.obdelia.desktopcontroller;

import com.obdelia.desktopcontroller.io.UsbInputStream;
import com.obdelia.desktopcontroller.io.UsbOutputStream;

/**
 * Only the name is set here. The native handle stays 0 and both USB streams stay null until assigned.
 */
public final class Device {

    String name;
    public long handle;
    UsbInputStream reader;
    UsbOutputStream writer;

    public Device(String deviceName) {
            name = deviceName;
    }
}
