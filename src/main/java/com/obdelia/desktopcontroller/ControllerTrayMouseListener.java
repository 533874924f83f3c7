/*
 * On any mouse click, queues a RaiseWindowTask on the AWT event dispatch thread through
 * EventQueue.invokeLater rather than acting inside the listener, and passes this listener itself,
 * whose controller field is final and package-visible.
 */
package com.obdelia.desktopcontroller;

import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ControllerTrayMouseListener extends MouseAdapter
{
  final MainController controller;

  ControllerTrayMouseListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    EventQueue.invokeLater(new RaiseWindowTask(this));
  }
}
