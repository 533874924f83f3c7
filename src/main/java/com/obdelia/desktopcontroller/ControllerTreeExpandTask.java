/*
 * Has the session's contact database fill the controller's tree model, then expands every row of
 * the contact tree.
 */
package com.obdelia.desktopcontroller;

final class ControllerTreeExpandTask
  implements Runnable
{
  private MainController controller;

  ControllerTreeExpandTask(MainController controller)
  {
    this.controller = controller;
  }

  public final void run()
  {
    this.controller.session.getContactDb().fillTree(this.controller.treeModel);
    // getRowCount is read again on each pass because expanding a row adds its children as rows, so
    // rows revealed by earlier expansions are expanded too.
    for (int i = 0; i < this.controller.contactTree.getRowCount(); i++) {
      this.controller.contactTree.expandRow(i);
    }
  }
}
