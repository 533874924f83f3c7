/*
 * Action listener that, on any action, queues a RaiseMainWindowTask for the stored controller.
 */
package com.obdelia.desktopcontroller;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowWindowActionListener
  implements ActionListener
{
  final MainController controller;

  ShowWindowActionListener(MainController controller)
  {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    // invokeLater defers the raise to the event dispatch thread, after the current event has been
    // handled.
    EventQueue.invokeLater(new RaiseMainWindowTask(this));
  }
}
