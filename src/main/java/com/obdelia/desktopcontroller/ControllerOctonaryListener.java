package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerOctonaryListener
  implements ActionListener
{
  private MainController controller;

  ControllerOctonaryListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.access$800 for this listener's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.pasteItemActionPerformed(this.controller, paramActionEvent);
  }
}
