/*
 * Send button handler: turns the contact box selection into a phone number and message on
 * NewSmsDialog, then closes it with sent set. Typed text is matched against each ContactStore
 * display label. For example, "Home (100)" matching Contact("Home","100") gives 100, while
 * unmatched text such as "100" is used as the number itself.
 */
package com.obdelia.desktopcontroller.sms;

import com.obdelia.desktopcontroller.ContactStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JOptionPane;

final class SendListener implements ActionListener {

	SendListener(NewSmsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		
		Object selected = this.panel.contactBox.getSelectedItem();
		
		if(selected instanceof String) {			
			String number = (String)selected;			
			Contact c = null;
			
			for( Iterator i = ContactStore.getInstance().displayEntries.iterator() ; i.hasNext() ; ) {
				c = (Contact)i.next();				
				if( c.toString().equals(number) ) {
					this.panel.dialog.phoneNumber = c.number;					
					this.panel.dialog.message = this.panel.messageArea.getText();
					this.panel.dialog.close();					
					return ;
				}
			}
									
			this.panel.dialog.phoneNumber = number;					
			this.panel.dialog.message = this.panel.messageArea.getText();
			this.panel.dialog.close();					
			return ;
			
		}
		
		Contact c = (Contact)selected;
		
		// With nothing selected, the dialog stays open after the message box.
		if(c == null) {		
			JOptionPane.showMessageDialog(this.panel,"Please choose one contact");			
			return ;			
		}
		
		this.panel.dialog.phoneNumber = c.number;					
		this.panel.dialog.message = this.panel.messageArea.getText();
		this.panel.dialog.close();		
		
	}
	
	private NewSmsPanel panel;
	
}
