/*
 * Brings the main frame, reached through the tray listener's application, to the front and
 * repaints it when run.
 */
package com.obdelia.desktopcontroller;

final class FrameRepainter implements Runnable {
    
    private TrayMouseListener owner;
    
    FrameRepainter(TrayMouseListener parent){
        owner = parent;
    }
    
    
    @Override
    public final void run(){
	owner.app.mainFrame.toFront();
	owner.app.mainFrame.repaint();
    }
}
