/*
 * Bridges hierarchy-bounds events to a static MainController handler, carrying the controller
 * instance captured at construction, because that static method takes the controller as an
 * explicit argument.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

final class ControllerHierarchyListener
  implements HierarchyBoundsListener
{
  private MainController controller;

  /**
   * The controller is fixed here, so one listener instance serves exactly one controller.
   */
  ControllerHierarchyListener(MainController controller)
  {
    this.controller = controller;
  }

  /**
   * Ancestor moves are ignored. Only ancestor resizes reach MainController.screenScrollAncestorResized for this
   * listener's controller.
   */
  public final void ancestorMoved(HierarchyEvent paramHierarchyEvent)
  {
  }

  public final void ancestorResized(HierarchyEvent paramHierarchyEvent)
  {
    MainController.screenScrollAncestorResized(this.controller, paramHierarchyEvent);
  }
}
