package com.obdelia.desktopcontroller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListClickListener extends MouseAdapter
{
  private MainWindow window;

  ListClickListener(MainWindow window)
  {
    this.window = window;
  }

  /**
   * Only complete clicks are forwarded to MainWindow.handleListClick, not presses or releases alone.
   */
  public final void mouseClicked(MouseEvent event)
  {
    MainWindow.handleListClick(this.window, event);
  }
}
