/*
 * Reacts only to the component being shown, forwarding that event to
 * AppFrame.onFrameComponentEvent; resize, move and hide keep ComponentAdapter's empty defaults.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ContainerWatcher extends ComponentAdapter {

	private AppFrame frame;

	ContainerWatcher(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void componentShown(ComponentEvent evt) {
		AppFrame.onFrameComponentEvent(this.frame, evt);
	}
}
