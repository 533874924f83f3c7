/*
 * Adapts a caller-held Vector of contacts into a combo box model, reading size and items live from
 * it. The selection is kept in a separate field that may hold any object, such as typed text.
 */
package com.obdelia.desktopcontroller.sms;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;

public final class ContactComboModel extends DefaultListModel implements ComboBoxModel {

	public ContactComboModel(Vector contacts) {
		this.contacts = contacts;
	}

	@Override
	public final int getSize() {
		return this.contacts.size();
	}

	@Override
	public final Object getElementAt(int i) {
		return this.contacts.elementAt(i);
	}

	@Override
	public final void setSelectedItem(Object o) {
		this.selectedItem = o;
		// as DefaultComboBoxModel does: the box's editor and AutoCompleteDecorator follow the selection
		fireContentsChanged(this, -1, -1);
	}

	@Override
	public final Object getSelectedItem() {
		return this.selectedItem;
	}

	private Vector contacts;
	private Object selectedItem;
	
}
