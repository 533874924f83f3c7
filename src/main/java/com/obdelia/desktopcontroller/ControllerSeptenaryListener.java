package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerSeptenaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerSeptenaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$600 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.cutItemActionPerformed(this.controller, paramActionEvent);
  }
}
