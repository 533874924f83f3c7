package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NavigationClickListener extends MouseAdapter
{
  private MainWindow navigator;

  NavigationClickListener(MainWindow paramMainWindow)
  {
    this.navigator = paramMainWindow;
  }

  /**
   * Only complete clicks are forwarded to MainWindow.access$000, not presses or releases alone.
   */
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    MainWindow.handleListClick(this.navigator, paramMouseEvent);
  }
}
