/*
 * Holds one pointer event's kind and coordinates, which MouseEventBatcher writes as three ints.
 */
package com.obdelia.desktopcontroller.event;

/**
 * Mouse event wrapper.
 * 
 */
public final class MouseEvent2 {
	int kind;
	int x;
	int y;
	
	public MouseEvent2(int kind, int x, int y) {
		this.kind = kind;
		this.x = x;
		this.y = y;
	}
}
