package com.obdelia.desktopcontroller;

final class ConnectionRefresher
  implements Runnable
{
  private MainController controller;

  ConnectionRefresher(MainController controller)
  {
    this.controller = controller;
  }

  public final void run()
  {
    this.controller.session.getContactDb().fillTree(this.controller.treeModel);
    for (int i = 0; i < this.controller.contactTree.getRowCount(); i++) {
      this.controller.contactTree.expandRow(i);
    }
  }
}
