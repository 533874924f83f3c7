/*
 * Relays each action event unchanged to MainController.bbmShortcutButtonActionPerformed, together
 * with the controller passed in at construction, and keeps no other state.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BbmShortcutListener
  implements ActionListener
{
  private MainController controller;

  BbmShortcutListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainController.bbmShortcutButtonActionPerformed(this.controller, paramActionEvent);
  }
}
