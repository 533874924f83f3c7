/*
 * Routes action events from any component it is registered on to MainController's static handler,
 * passing along the controller captured at construction so that the static method knows which
 * instance to act on.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionListener
  implements ActionListener
{
  private MainController controller;

  ControllerActionListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.showIconsAndLabelsItemActionPerformed for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.showIconsAndLabelsItemActionPerformed(this.controller, paramActionEvent);
  }
}
