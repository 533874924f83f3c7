package com.obdelia.desktopcontroller;

/**
 * Runs step() on its own thread until step() returns false or requestStop() is called. When
 * sleepTimeMs is nonzero, it pauses that long before each step.
 */
public class LoopThread implements Runnable {

    private boolean stopRequested = false;
    private Thread worker;
    private int sleepTimeMs;

    public LoopThread() {
    }

    public LoopThread(int sleepTimeMs) {
        this.sleepTimeMs = sleepTimeMs;
    }

    /**
     * notifyAll wakes a pause() in progress, so the loop sees the request without waiting out the
     * sleep.
     */
    public synchronized void requestStop() {
        stopRequested = true;
        notifyAll();
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
        }
    }

    public boolean step() {
        return false;
    }

    public final synchronized void pause(int timeMs) {
        try {
            wait(timeMs);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Does nothing while a worker exists. A new thread can start only after run() has cleared
     * worker.
     */
    public final synchronized void start2() {
        
        if (worker!=null) {
            return;
        }
        stopRequested=false;
        worker = new Thread(this);
        worker.start();
    }

    public void run() {
        while (stopRequested == false) {
            
            if (sleepTimeMs != 0) {
                pause(sleepTimeMs);
            }
            
            if (stopRequested || step() == false) {
                break;
            }
        }
        worker = null;
        stopRequested = false;
    }
}
