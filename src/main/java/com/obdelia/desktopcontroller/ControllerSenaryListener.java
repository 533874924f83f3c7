package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerSenaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerSenaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$700 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.copyItemActionPerformed(this.controller, paramActionEvent);
  }
}
