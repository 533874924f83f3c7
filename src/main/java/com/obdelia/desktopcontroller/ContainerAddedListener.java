/*
 * Container listener whose componentAdded does nothing. The MainController constructor keeps its
 * argument; the AppFrame constructor ignores its argument.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

final class ContainerAddedListener extends ContainerAdapter
{
  private MainController controller;

  ContainerAddedListener(MainController controller)
  {
    this.controller = controller;
  }

  ContainerAddedListener(AppFrame frame)
  {
  }

  public final void componentAdded(ContainerEvent paramContainerEvent)
  {
  }
}
