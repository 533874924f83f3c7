package com.obdelia.desktopcontroller.mail;

import com.obdelia.desktopcontroller.DeviceSession;

import javax.swing.JDialog;

/**
 * Modal dialog for showing a mail.
 * This is merely a wrapper for the JPanel - all logic is in the panel.
 */
public final class MailDialog extends JDialog {
	//************************************
	//*************** FIELDS *************
	//************************************
	private MailPanel panel;

	//************************************
	//************* CONSTRUCTOR **********
	//************************************
	/**
	 * Creates a new MailDialog.
	 *
	 * @param deviceSession
	 *            the session this dialog belongs to (not used)
	 */
	public MailDialog(final DeviceSession deviceSession) {
		this.panel = new MailPanel(this);
		this.getContentPane().add(panel);
		// Modal, so showMail blocks until the close button hides the dialog.
		this.setModal(true);
		// Sizes the dialog to the panel's preferred layout.
		this.pack();
	}

	/**
	 * Sets up the form and makes it visible.
	 * 
	 * @param from
	 *            the sender of the mail.
	 * @param subject
	 *            the subject of the mail.
	 * @param body
	 *            the body of the mail.
	 */
	public final void showMail(final String from, final String subject,
			final String body) {
		// The fields are filled before setVisible, because that call blocks until the dialog is
		// closed.
		panel.fromValueLabel.setText(from);
		panel.subjectValueLabel.setText(subject);
		panel.bodyPane.setText(body);
		setVisible(true);
	}
}
