/*
 * Carries a controller reference so that action events reach the static
 * MainController.editMemoButtonActionPerformed, which holds all of the handling logic.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerEditMemoListener
  implements ActionListener
{
  /**
   * Set once in the constructor and passed as the first argument on every event.
   */
  private MainController controller;

  ControllerEditMemoListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.editMemoButtonActionPerformed for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.editMemoButtonActionPerformed(this.controller, paramActionEvent);
  }
}
