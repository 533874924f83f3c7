/*
 * Runnable that copies the ClipboardDialog controller's text into the dialog panel's textLabel.
 */
package com.obdelia.desktopcontroller;

final class SetLabelTextTask
  implements Runnable
{
  private ClipboardDialog source;

  SetLabelTextTask(ClipboardDialog paramClipboardDialog)
  {
    this.source = paramClipboardDialog;
  }

  public final void run()
  {
    this.source.panel.textLabel.setText(this.source.controller.text);
  }
}
