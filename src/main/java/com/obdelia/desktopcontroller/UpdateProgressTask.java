/*
 * Runnable that switches the ContactStore progress dialog's bar to determinate mode and sets its
 * maximum and value to the numbers given at construction.
 */
package com.obdelia.desktopcontroller;

final class UpdateProgressTask
  implements Runnable
{
  private int max;
  private int value;
  private ContactStore loader;

  UpdateProgressTask(ContactStore store, int total, int loaded)
  {
    this.loader = store;
    this.max = total;
    this.value = loaded;
  }

  public final void run()
  {
    this.loader.progressDialog.panel.progressBar.setIndeterminate(false);
    // The maximum is set before the value so that, for example, 40 of 100 is not clamped to the
    // bar's previous maximum.
    this.loader.progressDialog.panel.progressBar.setMaximum(this.max);
    this.loader.progressDialog.panel.progressBar.setValue(this.value);
  }
}
