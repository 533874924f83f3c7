package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerTertiaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerTertiaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$2200 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.editMemoButtonActionPerformed(this.controller, paramActionEvent);
  }
}
