package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the frame's appSelectorChanged handler and holds no state.
 */
final class AppSelectorActionListener implements ActionListener
{
    private AppFrame owner;
    
    AppSelectorActionListener(AppFrame parent )
    {
	owner = parent;
    }
    
    
    @Override
    final public void actionPerformed(ActionEvent e)
    {
	AppFrame.appSelectorChanged(owner, e);
    }
}
