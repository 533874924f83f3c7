package com.obdelia.desktopcontroller;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ControllerChangeListener
  implements ChangeListener
{
  private MainController controller;

  ControllerChangeListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Every state change goes unchanged to MainController.tabsStateChanged for this listener's controller.
   */
  public final void stateChanged(ChangeEvent paramChangeEvent)
  {
    MainController.tabsStateChanged(this.controller, paramChangeEvent);
  }
}
