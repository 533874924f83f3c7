/*
 * Relays each action event to MainController.homeButtonActionPerformed, passing the controller
 * given at construction so the static handler knows which instance to act on.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HomeActionListener
  implements ActionListener
{
  private MainController controller;

  HomeActionListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.homeButtonActionPerformed(this.controller, paramActionEvent);
  }
}
