package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerQuaternaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerQuaternaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$400 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.showIconsOnlyItemActionPerformed(this.controller, paramActionEvent);
  }
}
