/*
 * Action listener whose actionPerformed does nothing. The MainController constructor keeps its
 * argument; the AppFrame constructor ignores its argument.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoopActionListener
  implements ActionListener
{
  private MainController controller;

  NoopActionListener(MainController controller)
  {
    this.controller = controller;
  }

  NoopActionListener(AppFrame frame)
  {
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
  }
}
