/*
 * Runnable, queued by ShowWindowActionListener, that brings the controller's main frame to the
 * front and repaints it.
 */
package com.obdelia.desktopcontroller;

final class RaiseMainWindowTask
  implements Runnable
{
  private ShowWindowActionListener action;

  RaiseMainWindowTask(ShowWindowActionListener paramShowWindowActionListener)
  {
    this.action = paramShowWindowActionListener;
  }

  public final void run()
  {
    this.action.controller.frame.toFront();
    this.action.controller.frame.repaint();
  }
}
