/*
 * Carries a controller reference so that action events reach the static
 * MainController.cutItemActionPerformed, which holds all of the handling logic.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerCutItemListener
  implements ActionListener
{
  /**
   * Set once in the constructor and passed as the first argument on every event.
   */
  private MainController controller;

  ControllerCutItemListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.cutItemActionPerformed for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.cutItemActionPerformed(this.controller, paramActionEvent);
  }
}
