/*
 * Rebuilds the memo list model from the client's memo map, then tells the frame that the memos
 * were updated.
 */
package com.obdelia.desktopcontroller;

final class MemoListReloader implements Runnable {

	private AppFrame frame;

	MemoListReloader(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		int selected = this.frame.memoList.getSelectedIndex();
		this.frame.memoListModel.clear();
		for (Object memo : this.frame.client.memos.memos.values()) {
			this.frame.memoListModel.addElement(memo);
		}
		// Restores the old selection by position, so after reordering a different memo may end up
		// selected.
		if (selected >= 0) {
			this.frame.memoList.setSelectedIndex(selected);
		}
		this.frame.onMemoUpdated();
	}
}
