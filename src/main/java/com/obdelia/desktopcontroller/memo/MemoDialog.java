package com.obdelia.desktopcontroller.memo;

import javax.swing.JDialog;

public final class MemoDialog extends JDialog {

    public MemoDialog() {
    	setTitle("Memo");
    	editor = new MemoEditorPanel(this);
    	getContentPane().add(editor);
		// Modal, so open() blocks in setVisible until a listener hides the dialog.
		setModal(true);
		
    	pack();
	}

	/**
	 * Callers set title and content first, then read saved, title and content after this returns.
	 * Resetting saved keeps a reused dialog from reporting an earlier save.
	 */
	public final void open() {
		editor.titleField.setText(title);
		editor.contentArea.setText(content);
		saved=false;
    	 setVisible(true);
	}

	/** Other name of open(). */
	public final void showDialog() {
		open();
	}

	/** Opens the dialog with an empty title and content, for a new memo. */
	public final void openEmpty() {
		title = null;
		content = null;
		open();
	}
	 
	 
	 public String title;
	 public String content;
	 public boolean saved;

	private MemoEditorPanel editor;



}
