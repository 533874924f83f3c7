package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the frame's refreshMemos handler and holds no
 * state.
 */
final class RefreshMemosActionListener implements ActionListener
{
    private AppFrame owner;
    
    RefreshMemosActionListener(AppFrame parent )
    {
	owner = parent;
    }
    
    
    @Override
    final public void actionPerformed(ActionEvent e)
    {
	AppFrame.refreshMemos(owner, e);
    }
}
