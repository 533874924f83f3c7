/*
 * Uncaught-exception handler that shows each exception in an error dialog, followed by a support
 * prompt and the stack trace. It then prints the trace to standard error. The trace is captured
 * through a PrintWriter into a reusable byte buffer. The dialog is parented to the first visible
 * frame, if there is one.
 */
package com.obdelia.desktopcontroller;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class ExceptionDialogHandler
  implements Thread.UncaughtExceptionHandler
{
  private ByteArrayOutputStream buffer = new ByteArrayOutputStream(2048);
  private PrintWriter writer = new PrintWriter(this.buffer);

  ExceptionDialogHandler()
  {
  }

  /**
   * If printing the trace fails, the dialog still shows the exception text and prompt. Message
   * type is JOptionPane.ERROR_MESSAGE.
   */
  public final void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    String str = "Please Email support@remote-app.example with screenshot of this dialog:";
    try
    {
      // The buffer and writer are reused across calls, so reset drops the previous exception's
      // text first.
      this.buffer.reset();
      paramThrowable.printStackTrace(this.writer);
      this.writer.flush();
      // The bytes are decoded with the platform default charset, the same encoding the PrintWriter
      // used to write them.
      str = str + new String(this.buffer.toByteArray());
    } catch (Exception localException) {
    }
    JOptionPane.showMessageDialog(findVisibleFrame(), paramThrowable.toString() + "\n" + str, "Exception Occurred", JOptionPane.ERROR_MESSAGE);
    paramThrowable.printStackTrace();
  }

  /**
   * Returns null when no frame is visible, and JOptionPane then uses its default parent frame.
   */
  private static Frame findVisibleFrame() {
    Frame[] arrayOfFrame = JFrame.getFrames();
    for (int i = 0; i < arrayOfFrame.length; i++) {
      if (arrayOfFrame[i].isVisible()) {
        return arrayOfFrame[i];
      }
    }
    return null;
  }
}
