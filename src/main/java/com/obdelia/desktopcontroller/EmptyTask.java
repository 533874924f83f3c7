package com.obdelia.desktopcontroller;

final class EmptyTask implements Runnable {

	private AppFrame frame;

	private String[] names;

	EmptyTask(AppFrame frame, String[] names) {
		this.frame = frame;
		this.names = names;
	}

	@Override
	public final void run() {
		this.frame.showSuggestions(this.names);
	}
}
