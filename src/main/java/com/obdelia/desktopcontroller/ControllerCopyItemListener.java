/*
 * Carries a controller reference so that action events reach the static
 * MainController.copyItemActionPerformed, which holds all of the handling logic.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerCopyItemListener
  implements ActionListener
{
  /**
   * Set once in the constructor and passed as the first argument on every event.
   */
  private MainController controller;

  ControllerCopyItemListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.copyItemActionPerformed for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.copyItemActionPerformed(this.controller, paramActionEvent);
  }
}
