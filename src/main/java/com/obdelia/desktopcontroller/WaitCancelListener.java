package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button actions to WaitPanel.cancelButtonActionPerformed of the panel given at construction.
 */
final class WaitCancelListener implements ActionListener
{
    private WaitPanel owner;
    
    WaitCancelListener(WaitPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.cancelButtonActionPerformed(evt);
    }
}
