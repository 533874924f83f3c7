package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the frame's deleteAllNotifications handler and holds no
 * state of its own.
 */
final class DeleteAllNotificationsActionListener implements ActionListener
{
    private AppFrame owner;
    
    DeleteAllNotificationsActionListener(AppFrame parent )
    {
	owner = parent;
    }
    
    
    @Override
    final public void actionPerformed(ActionEvent e)
    {
	AppFrame.deleteAllNotifications(owner, e);
    }
}
