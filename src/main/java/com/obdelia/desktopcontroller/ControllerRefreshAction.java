/*
 * A Swing Action, so it can be bound to buttons or key strokes, that routes events to the static
 * MainController.refreshButtonActionPerformed.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ControllerRefreshAction
  extends AbstractAction
{
  /**
   * Set once in the constructor and passed as the first argument on every event.
   */
  private MainController controller;

  ControllerRefreshAction(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Passes each event unchanged to MainController.refreshButtonActionPerformed for this action's controller.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.refreshButtonActionPerformed(this.controller, paramActionEvent);
  }
}
