/*
 * Holds one memo's uid, title, content and categories; toString returns the title, null if unset.
 */
package com.obdelia.desktopcontroller.memo;

import java.util.Vector;

public final class MemoItem {
	public MemoItem() {
		categories = new Vector();
	}

	@Override
	public final String toString() {
		return title;
	}

	public String uid;
	public String title;
	public String content;
	Vector categories;
}
