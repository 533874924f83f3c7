package com.obdelia.desktopcontroller.event;

import java.awt.Component;

/**
 * A move of the navigation pad: 3 up, 4 down, 1 left, 2 right, 0 click.
 */
public final class TrackballEvent extends ControlKeyEvent {

    public TrackballEvent(Component source, int id, char code) {
        super(source, id, code);
    }
}
