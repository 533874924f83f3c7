/*
 * Rebuilds the memo list from the session's memo map and restores the previously selected index.
 * If the selected memo has content, it is shown read-only with the edit and delete buttons
 * enabled.
 */
package com.obdelia.desktopcontroller;

import java.util.Iterator;

import com.obdelia.desktopcontroller.memo.MemoItem;

/**
 * Refresh memo list
 *
 */
final class MemoListRefresher implements Runnable {
	MemoListRefresher(MainController owner) {
		this.owner = owner;
	}

	public final void run() {
		System.out.println("memoListUpdated");
		int oldin = owner.memoList.getSelectedIndex();
		owner.memoModel.clear();
		for (Iterator itr = owner.session.memos.memos.values().iterator(); itr.hasNext();) {
			com.obdelia.desktopcontroller.memo.MemoItem m = (com.obdelia.desktopcontroller.memo.MemoItem) itr.next();
			System.out.println("memo:" + m);
			owner.memoModel.addElement(m);
		}
		System.out.println("Done loading memo");
		// The selection is restored by position, not by memo, so after the map changes it may land
		// on a different memo.
		if (oldin >= 0)
			owner.memoList.setSelectedIndex(oldin);
		MemoItem selItem = (MemoItem) owner.memoList.getSelectedValue();
		if (selItem != null) {
			if (selItem.content != null) {
				owner.memoText.setText(selItem.content);
				owner.editMemoButton.setEnabled(true);
				owner.deleteMemoButton.setEnabled(true);
				owner.memoText.setEditable(false);
			}
		}
	}

	private MainController owner;
}
