/*
 * Relays each action event unchanged to MainController.clipboardButtonActionPerformed, together
 * with the controller passed in at construction, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClipboardActionListener
  implements ActionListener
{
  private MainController controller;

  ClipboardActionListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.clipboardButtonActionPerformed(this.controller, paramActionEvent);
  }
}
