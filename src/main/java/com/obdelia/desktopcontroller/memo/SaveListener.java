/*
 * Save handler for the memo editor: copies the field and area text into the dialog's title and
 * content, and sets saved before hiding it.
 */
package com.obdelia.desktopcontroller.memo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {

	SaveListener(MemoEditorPanel theEditor) {
		this.editor = theEditor;
	}

	private MemoEditorPanel editor;

	@Override
	public final void actionPerformed(ActionEvent e) {
		editor.dialog.title = editor.titleField.getText();
		editor.dialog.content = editor.contentArea.getText();
		editor.dialog.saved=true;
		
		editor.dialog.setVisible(false);
	}
}
