/*
 * Focus listener whose focusLost does nothing. The MainController constructor keeps its argument;
 * the AppFrame constructor ignores its argument.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ControllerFocusLostListener extends FocusAdapter
{
  private MainController controller;

  ControllerFocusLostListener(MainController controller)
  {
    this.controller = controller;
  }

  ControllerFocusLostListener(AppFrame frame)
  {
  }

  public final void focusLost(FocusEvent paramFocusEvent)
  {
  }
}
