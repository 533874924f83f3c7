/*
 * Runnable that brings the frame of the ControllerTrayMouseListener's controller to the front and
 * repaints it.
 */
package com.obdelia.desktopcontroller;

final class RaiseWindowTask
  implements Runnable
{
  private ControllerTrayMouseListener holder;

  RaiseWindowTask(ControllerTrayMouseListener paramWindowHolder)
  {
    this.holder = paramWindowHolder;
  }

  public final void run()
  {
    this.holder.controller.frame.toFront();
    this.holder.controller.frame.repaint();
  }
}
