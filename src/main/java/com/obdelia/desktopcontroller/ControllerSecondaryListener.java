package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerSecondaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerSecondaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$200 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.memoButtonActionPerformed(this.controller, paramActionEvent);
  }
}
