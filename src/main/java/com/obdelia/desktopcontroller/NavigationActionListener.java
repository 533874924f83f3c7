package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NavigationActionListener
  implements ActionListener
{
  private MainWindow navigator;

  NavigationActionListener(MainWindow paramMainWindow)
  {
    this.navigator = paramMainWindow;
  }

  /**
   * Passes each event unchanged to MainWindow.access$100 for the window given at construction.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MainWindow.handleHideAction(this.navigator, paramActionEvent);
  }
}
