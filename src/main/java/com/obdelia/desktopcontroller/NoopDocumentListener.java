/*
 * Document listener whose insert, remove and change handlers all do nothing; its constructor does
 * not keep the MainController it is given.
 */
package com.obdelia.desktopcontroller;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NoopDocumentListener
  implements DocumentListener
{
  NoopDocumentListener(MainController controller)
  {
  }

  public final void insertUpdate(DocumentEvent paramDocumentEvent)
  {
  }

  public final void removeUpdate(DocumentEvent paramDocumentEvent)
  {
  }

  public final void changedUpdate(DocumentEvent paramDocumentEvent)
  {
  }
}
