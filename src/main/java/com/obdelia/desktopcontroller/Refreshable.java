/*
 * Interface for objects that can be told to refresh; it declares only refresh().
 */
package com.obdelia.desktopcontroller;

public abstract interface Refreshable
{
	public abstract void refresh();
}
