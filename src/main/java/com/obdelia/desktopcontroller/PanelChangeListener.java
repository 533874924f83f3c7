/*
 * Hands each change event, together with the connect panel given at construction, to
 * ConnectPanel's static tabsStateChanged handler.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PanelChangeListener implements ChangeListener {

	private ConnectPanel panel;

	PanelChangeListener(ConnectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void stateChanged(ChangeEvent evt) {
		ConnectPanel.tabsStateChanged(this.panel, evt);
	}
}
