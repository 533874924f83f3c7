/*
 * Runnable that keeps a names array and hands that same array to MainController.showSuggestions
 * each time it runs.
 */
package com.obdelia.desktopcontroller;

/**
 * Set the list of names
 */
final class ControllerShowSuggestionsTask implements Runnable {

	ControllerShowSuggestionsTask(MainController owner, String[] names) {
		this.owner = owner;
		this.names = names;
	}

	public final void run() {
		owner.showSuggestions(names);
	}

	private MainController owner;

	private String[] names;
}
