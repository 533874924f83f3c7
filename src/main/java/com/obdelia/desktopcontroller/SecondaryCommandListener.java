package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryCommandListener
  implements ActionListener
{
  private MainController controller;

  SecondaryCommandListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$2300 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.newMemoButtonActionPerformed(this.controller, paramActionEvent);
  }
}
