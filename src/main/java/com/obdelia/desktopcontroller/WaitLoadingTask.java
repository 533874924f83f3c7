/*
 * Runnable that waits for a ContactStore load to finish and then hides the store's progress
 * dialog. It first acquires and releases the given lock. It then polls once per second, at most
 * 2000 times, while the store's pending flag is set. It stops early when the store reports done or
 * the DeviceSession disconnects. It also stops when the dialog's cancelled flag is set, and in
 * that case it cancels the session first.
 */
package com.obdelia.desktopcontroller;

final class WaitLoadingTask
  implements Runnable
{
  private Object lock;
  private DeviceSession monitor;
  private ContactStore loader;

  WaitLoadingTask(ContactStore paramClipboardLoader, Object paramObject, DeviceSession paramDeviceMonitor)
  {
    this.loader = paramClipboardLoader;
    this.lock = paramObject;
    this.monitor = paramDeviceMonitor;
  }

  public final void run()
  {
    // The empty block only waits until whoever holds the lock releases it.
    synchronized (this.lock)
    {
    }

    System.out.println("Wait loading run");

    ContactStore localClipboardLoader = this.loader;
    DeviceSession localDeviceMonitor = this.monitor;
    ContactStore localClipboardLoader3 = localClipboardLoader;
    try
    {
      System.out.println("after show dialog");
      int i = 0;
      // done is reset here, so a done value set before this line does not end the loop.
      localClipboardLoader3.done = false;
      while ((localClipboardLoader3.pending) && (i < 2000))
      {
        synchronized (localClipboardLoader3)
        {
          try
          {
            // wait releases the store's monitor, so a notify on the store wakes the thread early;
            // otherwise the flags are rechecked after one second.
            localClipboardLoader3.wait(1000L);
            System.out.println("DONE " + localClipboardLoader3.done);
            // A disconnected session is treated as completion.
            if (!localDeviceMonitor.connected)
            {
              localClipboardLoader3.done = true;
            }
            if (localClipboardLoader3.done)
            {
              return;
            }
            WaitDialog localWaitDialog;
            if ((localWaitDialog = localClipboardLoader3.progressDialog).cancelled)
            {
              localDeviceMonitor.cancel();
              return;
            }
          }
          catch (InterruptedException localInterruptedException)
          {
            // An interrupted wait skips the counter increment, so interruptions do not count
            // toward the 2000 limit.
            continue;
          }
          i += 1;
        }
      }
    }
    finally
    {
      // Runs on every exit path: the loop ending, done, disconnect, cancel, or an exception.
      localClipboardLoader3.progressDialog.showDialog(false);
    }
  }
}
