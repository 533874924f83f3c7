package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerDenaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerDenaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$1400 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.menuButtonActionPerformed(this.controller, paramActionEvent);
  }
}
