/*
 * Parses a contact group from a run of records, each a big-endian 16-bit length, a one-byte type
 * and that many body bytes, and lists its contacts under a Swing tree node. Type 5 records become
 * contacts and type 1 gives the group name; other types are read past.
 */
package com.obdelia.desktopcontroller.bbmdb;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

final class ChatGroup {
	final void addContactNodes(DefaultMutableTreeNode parent) {
		for (Contact c : (Vector<Contact>) contacts) {
			System.out.println("contact " + c);
			parent.add(new DefaultMutableTreeNode(c));
		}
	}
	
	final void parse(byte[] data) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		while (dis.available() > 0) {
			int l = dis.readShort();
			int ty = dis.readByte();
			
			byte[] data2 = new byte[l];
			dis.readFully(data2);
			
			if (ty == 5) {
				Contact c = new Contact(); 
				c.parse(data2);
				contacts.add(c);
				// Keys are upper-cased, so lookups must upper-case the PIN as well, as nameForPin
				// does.
				contactsByPin.put(c.pin.toUpperCase(), c);
			}
			
			if (ty == 1) {
				name = ContactDatabase.decodeString(data2);
			}
		}
	}
	
	String name;
	private Vector contacts = new Vector();
	Hashtable contactsByPin = new Hashtable();
	
	@Override
	public final String toString() {
		return name;
	}
}
