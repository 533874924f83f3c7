package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ControllerMenuAction
  extends AbstractAction
{
  private MainController controller;

  ControllerMenuAction(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Runs the controller's menu command. The event itself is not passed on.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.controller.sendTypedText();
  }
}
