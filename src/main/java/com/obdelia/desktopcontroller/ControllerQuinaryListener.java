package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerQuinaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerQuinaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$500 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.showLabelsOnlyItemActionPerformed(this.controller, paramActionEvent);
  }
}
