/*
 * Only focus gains are forwarded, to AppFrame.screenScrollFocusGained with the stored frame; focus
 * losses keep FocusAdapter's empty default.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusGainListener extends FocusAdapter {

	private AppFrame frame;

	FocusGainListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void focusGained(FocusEvent evt) {
		AppFrame.screenScrollFocusGained(this.frame, evt);
	}
}
