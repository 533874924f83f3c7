package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ControllerSendTextAction
  extends AbstractAction
{
  private MainController controller;

  ControllerSendTextAction(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Sends the controller's typed text. The event itself is not passed on.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.controller.sendTypedText();
  }
}
