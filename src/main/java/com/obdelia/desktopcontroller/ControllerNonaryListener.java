package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerNonaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerNonaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$1300 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.callButtonActionPerformed(this.controller, paramActionEvent);
  }
}
