/*
 * Routes each action event to MainController.settingsButtonActionPerformed, passing the controller
 * fixed at construction and the event unchanged; it holds no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesActionListener
  implements ActionListener
{
  private MainController controller;

  PreferencesActionListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.settingsButtonActionPerformed(this.controller, paramActionEvent);
  }
}
