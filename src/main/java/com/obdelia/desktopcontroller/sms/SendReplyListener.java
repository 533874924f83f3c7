/*
 * Send-reply button handler: rejects reply text that is blank after trimming, showing a message
 * box instead. Otherwise it passes the untrimmed text to ReplyDialog.reply, which sends it and
 * hides the dialog.
 */
package com.obdelia.desktopcontroller.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SendReplyListener implements ActionListener {

	private ReplyPanel panel;
	
	SendReplyListener(ReplyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {

		if(this.panel.replyArea.getText().trim().equals("")) {			
			JOptionPane.showMessageDialog(this.panel,"Please type in reply text");			
			return ;
		}
		
		ReplyDialog.reply( this.panel.dialog , this.panel.replyArea.getText() );
		
	}
	
}
