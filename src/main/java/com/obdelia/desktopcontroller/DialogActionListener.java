package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener
  implements ActionListener
{
  private ConfigPanel dialog;

  DialogActionListener(ConfigPanel paramConfigPanel)
  {
    this.dialog = paramConfigPanel;
  }

  /**
   * Passes each event unchanged to ConfigPanel.access$000 for the dialog given at construction.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.okButtonActionPerformed(paramActionEvent);
  }
}
