/*
 * Action listener that ends the JVM with status 0 on any action; both constructors ignore their
 * argument.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitActionListener
  implements ActionListener
{
  ExitActionListener(MainController controller)
  {
  }

  ExitActionListener(AppFrame frame)
  {
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    System.exit(0);
  }
}
