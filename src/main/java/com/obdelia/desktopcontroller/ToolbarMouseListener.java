/*
 * Shows the controller's viewPopupMenu at the pointer, on the clicked component, when a mouse
 * press or release is the popup trigger.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToolbarMouseListener extends MouseAdapter
{
  private MainController controller;

  ToolbarMouseListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void mousePressed(MouseEvent paramMouseEvent)
  {
    showPopup(paramMouseEvent);
  }

  public final void mouseReleased(MouseEvent paramMouseEvent)
  {
    showPopup(paramMouseEvent);
  }

  /**
   * Press and release are both checked because platforms differ on which of them is the popup
   * trigger.
   */
  private void showPopup(MouseEvent paramMouseEvent)
  {
    if (paramMouseEvent.isPopupTrigger()) {
      this.controller.viewPopupMenu.show(paramMouseEvent.getComponent(), paramMouseEvent.getX(), paramMouseEvent.getY());
    }
  }
}
