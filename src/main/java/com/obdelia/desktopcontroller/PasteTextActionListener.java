package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the frame's pasteText handler and holds no state.
 */
final class PasteTextActionListener implements ActionListener
{
    private AppFrame owner;
    
    PasteTextActionListener(AppFrame parent )
    {
	owner = parent;
    }
    
    
    @Override
    final public void actionPerformed(ActionEvent e)
    {
	AppFrame.pasteText(owner, e);
    }
}
