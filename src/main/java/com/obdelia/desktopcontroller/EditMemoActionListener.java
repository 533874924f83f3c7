/*
 * Forwards each action event, unchanged, to AppFrame.editMemo together with the frame stored at
 * construction.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMemoActionListener implements ActionListener {

	private AppFrame frame;

	EditMemoActionListener(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		AppFrame.editMemo(this.frame, evt);
	}
}
