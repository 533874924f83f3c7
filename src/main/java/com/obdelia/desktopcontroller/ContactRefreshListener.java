/*
 * Forwards each action event, unchanged, to the static
 * MainController.contactRefreshButtonActionPerformed, with the controller stored at construction
 * passed first; the listener keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContactRefreshListener
  implements ActionListener
{
  private MainController controller;

  ContactRefreshListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.contactRefreshButtonActionPerformed(this.controller, paramActionEvent);
  }
}
