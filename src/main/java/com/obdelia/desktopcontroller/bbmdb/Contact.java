/*
 * Holds a contact's PIN and display name, filled by parse from length-prefixed records where type
 * 1 is the PIN and type 2 the name, with other types read past.
 */
package com.obdelia.desktopcontroller.bbmdb;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class Contact {
	public String pin;
	public String name;
	
	@Override
	public final String toString() {
		return name + " (" + pin + ")";
	}
	
	final void parse(byte[] data) throws IOException {
		// Empty defaults keep both fields non-null when a record is absent.
		pin = "";
		name = "";
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		while (dis.available() > 0) {
			int l = dis.readShort();
			int ty = dis.readByte();
			
			byte[] data2 = new byte[l];
			dis.readFully(data2);
			
			switch (ty) {
			case 0x01:
				pin = ContactDatabase.decodeString(data2);
				break;
			case 0x02:
				name = ContactDatabase.decodeString(data2);
				break;
			}
		}
	}
}
