package com.obdelia.desktopcontroller;

import javax.swing.JDialog;

/**
 * Modal wait dialog. run blocks on lock until finish is called, then hides the dialog.
 */
public final class WaitDialog extends JDialog implements Runnable
{
    MessagePanel panel;
    private Object  lock = new Object();
    boolean result;
    
    @Override
    public final void run()
    {
        try {
            synchronized (lock) {
                lock.wait(0);
            }
            
            setVisible(false);
        }
        catch (InterruptedException ex) {}
    }
    
    public final void showMessage(String text)
    {
        // Reset so a dialog closed without finish reads as false.
        result = false;
        panel.label.setText(text);
        // Modal, so this call blocks until the dialog is hidden.
        setVisible(true);
    }
    
    public final void finish(boolean res)
    {
        result = res;
        
        synchronized (lock) {
            lock.notifyAll();
        }
        
        // The short pause lets the thread in run wake before this thread also hides the dialog.
        try { Thread.sleep(100); }
        catch (InterruptedException ex) {}
        setVisible(false);
    }

    public WaitDialog()
    {
        super();
        
        setTitle("Please wait...");
        panel = new MessagePanel(this);
        
        getContentPane().add(panel);
        setModal(true);
        pack();
    }
}
