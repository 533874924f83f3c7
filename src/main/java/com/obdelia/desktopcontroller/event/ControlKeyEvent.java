package com.obdelia.desktopcontroller.event;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * An arrow or trackball move: code 1 left, 2 right, 3 up, 4 down, 0 click. The code is also the
 * key char.
 */
public class ControlKeyEvent extends KeyEvent {

    int code;

    public ControlKeyEvent(KeyEvent source, char code) {
        super(source.getComponent(), source.getID(), source.getWhen(), source.getModifiers(), source.getKeyCode(), code);
        this.code = code;
    }

    public ControlKeyEvent(Component source, int id, char code) {
        super(source, id, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, code);
        this.code = code;
    }
}
