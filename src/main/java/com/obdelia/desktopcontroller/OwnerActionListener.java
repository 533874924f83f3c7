package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to MessagePanel.handleAction with the panel given at construction.
 */
final class OwnerActionListener implements ActionListener
{
    private WaitPanel owner;
    
    OwnerActionListener(WaitPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.cancelButtonActionPerformed(evt);
    }
}
