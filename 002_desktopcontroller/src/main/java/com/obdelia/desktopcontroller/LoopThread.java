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
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
	}
	public boolean keepRunning() {
		return false;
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
		thread = null;
		stopped = false;
	}
}
