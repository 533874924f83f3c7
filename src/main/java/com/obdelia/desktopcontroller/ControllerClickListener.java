package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ControllerClickListener extends MouseAdapter
{
  private MainController controller;

  ControllerClickListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Only complete clicks are forwarded to MainController.screenScrollMouseClicked, not presses or releases
   * alone.
   */
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    MainController.screenScrollMouseClicked(this.controller, paramMouseEvent);
  }
}
