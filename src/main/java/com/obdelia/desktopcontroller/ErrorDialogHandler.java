/*
 * Shows any uncaught exception in an error dialog with its stack trace, placed over the first
 * visible frame, and then also prints the trace to standard error. The trace is captured through a
 * reusable buffer that is emptied on each call.
 */
package com.obdelia.desktopcontroller;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class ErrorDialogHandler implements Thread.UncaughtExceptionHandler {

    private ByteArrayOutputStream traceBuffer = new ByteArrayOutputStream(2048);
    private PrintWriter tracePrinter = new PrintWriter(traceBuffer);

    ErrorDialogHandler() {
    }

    @Override
    final public void uncaughtException(Thread t, Throwable e) {
	String msg = "Please Email support@helpdesk.example with screenshot of this dialog:";
	try {
	    // The trace goes through tracePrinter into the emptied traceBuffer, and the flush pushes it
	    // into the buffer before it is read.
	    traceBuffer.reset();
	    e.printStackTrace(tracePrinter);
	    tracePrinter.flush();
	    msg += new String(traceBuffer.toByteArray());
	} catch (Exception ex) {
	}
	// The dialog text is the exception's toString, a newline, then the prompt followed by the
	// captured trace.
	JOptionPane.showMessageDialog(findVisibleFrame(),
		"" + e + "\n" + msg,
		"Exception Occurred", JOptionPane.ERROR_MESSAGE);
	e.printStackTrace();
    }

    /**
     * Returns the first visible frame in getFrames order, or null, which makes JOptionPane use its
     * default frame.
     */
    private static Frame findVisibleFrame() {
	Frame[] frames = JFrame.getFrames();
	for (int i = 0; i < frames.length; i++) {
	    if (frames[i].isVisible()) {
		return frames[i];
	    }
	}
	return null;
    }
}
