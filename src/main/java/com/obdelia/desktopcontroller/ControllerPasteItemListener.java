/*
 * Carries a controller reference so that action events reach the static
 * MainController.pasteItemActionPerformed, which holds all of the handling logic.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerPasteItemListener
  implements ActionListener
{
  /**
   * Set once in the constructor and passed as the first argument on every event.
   */
  private MainController controller;

  ControllerPasteItemListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.pasteItemActionPerformed for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.pasteItemActionPerformed(this.controller, paramActionEvent);
  }
}
