package com.obdelia.desktopcontroller;

public class LoopThread implements Runnable {
	private Thread thread;
	private int interval;
	private boolean stopped = false;
	
	public  LoopThread() {
		
	}
	public  LoopThread(int interval) {
		this.interval = interval;
	}
	
	public synchronized void stop() {
		stopped = true;
		notifyAll();
		// Waiting, not sleeping, lets the worker take the lock back and leave run() meanwhile.
		try {
			wait(100);
		} catch (InterruptedException e) {
		}
	}
	public boolean keepRunning() {
		return false;
	}

	/** Other name of stop(); subclasses override stop(). */
	public final void requestStop() {
		stop();
	}

	/** Other name of keepRunning(); subclasses override keepRunning(), which run() calls. */
	public final boolean step() {
		return keepRunning();
	}

	/** Other name of waitFor(int). */
	public final synchronized void pause(int timeMs) {
		waitFor(timeMs);
	}
	
	/**
	 * Returns after milis ms, or as soon as stop() calls notifyAll; an interrupt also just ends
	 * the wait.
	 */
	public final synchronized void waitFor(int milis) {
		try {
			wait(milis);
		} catch (InterruptedException e) {		
		}
	}
		
	public final synchronized void start() {
		if (thread != null) return; // already started
		stopped = false;
		thread = new Thread(this);
		thread.start();
	}

	/** Other name of start(). */
	public final synchronized void start2() {
		start();
	}
	
	@Override
	public void run() {
		while (!stopped) {
			// enter the loop			
			if (interval != 0) {
				// wait for the interval or a stop notification
				waitFor(interval);
			}
			if (stopped) break;
			// The base keepRunning() returns false, so without an override the loop ends after one
			// interval.
			if (keepRunning()) continue;
			
			break;
		}
		// Clearing thread lets a later start() launch a new thread.
		synchronized (this) {
			thread = null;
			stopped = false;
		}
	}
}
