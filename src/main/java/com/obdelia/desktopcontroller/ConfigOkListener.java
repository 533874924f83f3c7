package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigOkListener
  implements ActionListener
{
  private ConfigPanel dialog;

  ConfigOkListener(ConfigPanel paramConfigPanel)
  {
    this.dialog = paramConfigPanel;
  }

  /**
   * Passes each OK button event unchanged to ConfigPanel.okButtonActionPerformed of the panel given at construction.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.okButtonActionPerformed(paramActionEvent);
  }
}
