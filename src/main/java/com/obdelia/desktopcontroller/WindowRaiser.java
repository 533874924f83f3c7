/*
 * Brings the target owner's main frame to the front and repaints it.
 */
package com.obdelia.desktopcontroller;

final class WindowRaiser implements Runnable {

    private InvokeLaterActionListener target;
    WindowRaiser(InvokeLaterActionListener target) {
        this.target=target;
    }

    public final void run() {
        
        target.owner.mainFrame.toFront();
        target.owner.mainFrame.repaint();
    }
}
