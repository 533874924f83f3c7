package com.obdelia.desktopcontroller.mail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener for closing the mail dialog.
 */
final class CloseButtonListener implements ActionListener 
{
	//************************************
	//*************** FIELDS *************
	//************************************
	/** Panel to perform actions on. */
	private MailPanel panel;

	//************************************
	//************* CONSTRUCTOR **********
	//************************************
	/**
	 * Create a new button listener.
	 * @param panel Panel to perform actions on.
	 */
	CloseButtonListener(MailPanel panel) { this.panel = panel; }

	//************************************
	//*************** METHODS ************
	//************************************
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Hiding a modal dialog lets the setVisible(true) call in showMail return.
		panel.dialog.setVisible(false);
	}
}
