package com.obdelia.desktopcontroller;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes every list selection event unchanged to the frame's memoSelectionChanged handler and holds
 * no state.
 */
final class MemoSelectionListener implements ListSelectionListener
{
    private AppFrame owner;
    
    MemoSelectionListener( AppFrame parent ){
	owner = parent;
    }
    
    @Override
    final public void valueChanged(ListSelectionEvent e){
	
	AppFrame.memoSelectionChanged(owner, e);
    }
}
