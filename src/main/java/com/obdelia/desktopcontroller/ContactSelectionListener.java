/*
 * Accepts tree selection events but does nothing with them, and the controller handed to the
 * constructor is not kept.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class ContactSelectionListener
  implements TreeSelectionListener
{
  ContactSelectionListener(MainController controller)
  {
  }

  public final void valueChanged(TreeSelectionEvent paramTreeSelectionEvent)
  {
  }
}
