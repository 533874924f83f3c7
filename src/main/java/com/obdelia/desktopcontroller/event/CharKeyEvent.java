package com.obdelia.desktopcontroller.event;

import java.awt.event.KeyEvent;

/**
 * A key event whose char is replaced, e.g. 0x101 for a key with no char pressed with Alt.
 */
public final class CharKeyEvent extends KeyEvent {

    public CharKeyEvent(KeyEvent source, char keyChar) {
        super(source.getComponent(), source.getID(), source.getWhen(), source.getModifiers(), source.getKeyCode(), keyChar);
    }
}
