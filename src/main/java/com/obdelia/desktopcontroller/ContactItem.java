/*
 * Holds one phonebook contact: a uid, its name parts and its typed entries. addEntry wraps each
 * value with its field id and attribute in a TextUtil, and files it under emails for field 4,
 * phones for field 3, or a private list for any other id.
 */
package com.obdelia.desktopcontroller;

import java.util.Vector;

public final class ContactItem {
    public String uid;
    public String name;
    public String firstName;
    public String lastName;
    public String namePrefix;
    public String nameSuffix;
    public Vector emails = new Vector();
    public Vector phones = new Vector();
    private Vector otherEntries = new Vector();

    // field 4 is an e-mail address, field 3 a phone number
    final public void addEntry(int fieldId, int attr, String value) {
	switch (fieldId) {
	    case 4:
		emails.add(new TextUtil(fieldId, attr, value));
		break;
	    case 3:
		phones.add(new TextUtil(fieldId, attr, value));
		break;
	    default:
		otherEntries.add(new TextUtil(fieldId, attr, value));
	}
    }

    @Override
    final public String toString() {
	// Prefix, suffix and entries are left out, and first or last appears only when set; uid 7,
	// name Ann, first Ann and no last give [ContactItem uid: 7 name: Ann First: Ann].
	StringBuilder sb = new StringBuilder();
	sb.append("[ContactItem uid: ");
	sb.append(uid).append(" name: ");
	sb.append(name);
	if (firstName != null) {
	    sb.append(" First: ").append(firstName);
	}
	if (lastName != null) {
	    sb.append(" Last: ").append(lastName);
	}
	sb.append("]");
	return sb.toString();
    }
}
