/*
 * Forwards each action event, unchanged, to the static
 * MainController.connectButtonActionPerformed, passing the controller stored at construction as
 * the first argument and holding no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectButtonListener
  implements ActionListener
{
  private MainController controller;

  ConnectButtonListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.connectButtonActionPerformed(this.controller, paramActionEvent);
  }
}
