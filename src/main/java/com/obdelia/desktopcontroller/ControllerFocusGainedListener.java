package com.obdelia.desktopcontroller;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ControllerFocusGainedListener extends FocusAdapter
{
  private MainController controller;

  ControllerFocusGainedListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Only focus gains are forwarded, to MainController.screenScrollFocusGained. Focus losses are ignored.
   */
  public final void focusGained(FocusEvent paramFocusEvent)
  {
    MainController.screenScrollFocusGained(this.controller, paramFocusEvent);
  }
}
