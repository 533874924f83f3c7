/*
 * Runnable holding a frame and a names array; run() passes that array to the frame's
 * showSuggestions.
 */
package com.obdelia.desktopcontroller;

final class ShowSuggestionsTask implements Runnable {

	private AppFrame frame;

	private String[] names;

	ShowSuggestionsTask(AppFrame frame, String[] names) {
		this.frame = frame;
		this.names = names;
	}

	@Override
	public final void run() {
		this.frame.showSuggestions(this.names);
	}
}
