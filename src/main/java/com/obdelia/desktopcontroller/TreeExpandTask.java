/*
 * Refills the frame's contact tree model from the client's contact database, then expands its
 * rows.
 */
package com.obdelia.desktopcontroller;

final class TreeExpandTask implements Runnable {

	private AppFrame frame;

	TreeExpandTask(AppFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		this.frame.client.getContactDb().fillTree(this.frame.treeModel);
		// getRowCount is re-read each pass, so rows revealed by expanding are expanded too.
		for (int i = 0; i < this.frame.contactTree.getRowCount(); i++) {
			this.frame.contactTree.expandRow(i);
		}
	}
}
