package com.obdelia.desktopcontroller.event;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * A phone key with no desktop key: 0x11 call, 0x1002 menu, 0x12 end call.
 */
public final class DeviceKeyEvent extends KeyEvent {

    public DeviceKeyEvent(Component source, int id, char key) {
        super(source, id, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key);
    }
}
