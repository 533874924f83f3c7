/*
 * A modal "Please wait" dialog. showMessage sets the text, clears cancelled and shows the dialog,
 * which blocks the caller until it is hidden. run() is meant for another thread: it waits on the
 * lock and hides the dialog when woken. dismiss records the cancelled flag, wakes those waiters,
 * pauses briefly and hides the dialog itself. finish and showDialog just call dismiss.
 */
package com.obdelia.desktopcontroller;

import javax.swing.JDialog;

public final class WaitDialog extends JDialog implements Runnable {

    WaitPanel panel;
    private Object lock;
    /**
     * Cleared by showMessage and set by dismiss, so callers can read the outcome after the dialog
     * closes.
     */
    boolean cancelled;

    public final void run() {
        try {
            synchronized (lock) {
                lock.wait();
            }
            setVisible(false);
        } catch (InterruptedException e) {
        }
    }

    public final void showMessage(String message) {
        cancelled = false;
        panel.messageLabel.setText(message);
        setVisible(true);
    }
    
    public final void dismiss(boolean cancelled) {
        
        this.cancelled=cancelled;
        
        synchronized (lock) {
            lock.notifyAll();
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
        }
        setVisible(false);

    }

    /** Other name of dismiss(boolean). */
    public final void finish(boolean res) {
        dismiss(res);
    }

    /** Other name of dismiss(boolean), used by WaitLoadingTask. */
    public final void showDialog(boolean res) {
        dismiss(res);
    }

    public WaitDialog() {
        lock = new Object();
        setTitle("Please wait...");
        panel = new WaitPanel(this);
        getContentPane().add(panel);
        setModal(true);
        pack();
    }
}
