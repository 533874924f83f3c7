/*
 * Forwards only mouse releases, unchanged, to MainController.contactTreeMouseReleased with the
 * stored controller; presses, clicks and other mouse events keep MouseAdapter's empty defaults.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ContactMouseListener extends MouseAdapter
{
  private MainController controller;

  ContactMouseListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void mouseReleased(MouseEvent paramMouseEvent)
  {
    MainController.contactTreeMouseReleased(this.controller, paramMouseEvent);
  }
}
