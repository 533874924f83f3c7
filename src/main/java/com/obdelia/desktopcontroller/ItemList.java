/*
 * Holds a Vector of IconEntry objects; setItems replaces the contents with one entry per given
 * string, in order.
 */
package com.obdelia.desktopcontroller;

import java.util.Vector;

public final class ItemList
{
	Vector items = new Vector();

	final void setItems(String[] paramArrayOfString)
	{
		this.items.clear();
		for (String str : paramArrayOfString)
		{
			IconEntry entry = new IconEntry();
			entry.label = str;
			this.items.add(entry);
		}
	}
}
