package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideActionListener
  implements ActionListener
{
  private MainWindow window;

  HideActionListener(MainWindow window)
  {
    this.window = window;
  }

  /**
   * Passes each event unchanged to MainWindow.handleHideAction for the window given at construction.
   */
  public final void actionPerformed(ActionEvent event)
  {
    MainWindow.handleHideAction(this.window, event);
  }
}
