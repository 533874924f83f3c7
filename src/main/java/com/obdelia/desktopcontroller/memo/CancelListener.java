/*
 * Cancel handler for the memo editor: clears the dialog's saved flag and hides it, so the caller
 * of open() sees an unsaved close.
 */
package com.obdelia.desktopcontroller.memo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

	CancelListener(MemoEditorPanel theEditor) {
		this.editor = theEditor;
	}

	private MemoEditorPanel editor;

	@Override
	public final void actionPerformed(ActionEvent e) {
		editor.dialog.saved=false;
		
		editor.dialog.setVisible(false);
	}
}
