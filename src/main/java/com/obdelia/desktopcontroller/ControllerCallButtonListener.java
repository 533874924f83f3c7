/*
 * Carries a controller reference so that action events reach the static
 * MainController.callButtonActionPerformed, which holds all of the handling logic.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerCallButtonListener
  implements ActionListener
{
  /**
   * Set once in the constructor and passed as the first argument on every event.
   */
  private MainController controller;

  ControllerCallButtonListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.callButtonActionPerformed for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.callButtonActionPerformed(this.controller, paramActionEvent);
  }
}
