/*
 * Parses a binary contact database into named groups of contacts plus the owner's name and PIN,
 * then resolves PINs to names and fills a Swing tree. The constructor locates the payload inside
 * the raw bytes, and parse must run next. It walks records of a 16-bit length, a one-byte type and
 * a body, handing group records to ChatGroup and Contact. Until parse has run, nameForPin and
 * fillTree see no groups.
 */
package com.obdelia.desktopcontroller.bbmdb;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Reads and parses a contact database.
 * 
 */
public final class ContactDatabase {
	
	/**
	 * Groups come out in Hashtable order, not file order; reload makes the model's listeners see
	 * the rebuilt tree.
	 */
	public final void fillTree(DefaultTreeModel model) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		root.removeAllChildren();
		
		for (Enumeration en = groups.elements(); en.hasMoreElements(); ) {
			ChatGroup g = (ChatGroup) en.nextElement();
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(g.name);
			g.addContactNodes(node);
			root.add(node);
		}
		
		model.reload();
	}
	
	/**
	 * Checks the owner first, then each group's upper-cased PIN map. If a PIN is in several
	 * groups, the first hit in Hashtable order wins, and an unknown PIN comes back with a PIN:
	 * prefix.
	 */
	public final String nameForPin(String pin) {
		if (pin.equalsIgnoreCase(ownerPin)) return ownerName;
		
		for (Enumeration en = groups.elements(); en.hasMoreElements(); ) {
			ChatGroup g = (ChatGroup) en.nextElement();
			Contact c = (Contact) g.contactsByPin.get(pin.toUpperCase());
			if (c != null) {
				return c.name;
			}
		}

		return "PIN:" + pin;
	}
	
	private byte[] payload;
	private Hashtable groups = new Hashtable();
	private String ownerName = "";
	private String ownerPin = "";
	
	/**
	 * Decode a string, honouring a UTF-16 or UTF-8 byte order mark.
	 * 
	 * @param data the encoded bytes
	 * @return the string decoded, if possible.
	 */
 	static String decodeString(byte[] data) {
		boolean noBom = true;
		
		try {
			if (data.length < 2) {
				return new String(data);
			}
			
			// Java's UTF-16 charset reads the FE FF mark as big-endian and drops it, while the
			// UTF-8 mark below is skipped by the offset of 3.
			if (data[0] == (byte) 0xFE && data[1] == (byte) 0xFF) {
				noBom = false;
				return new String(data, "UTF-16");
			}
			
			if (data.length < 3) {
				return new String(data);
			}
		
			if (		data[0] == (byte) 0xEF 
					&&	data[1] == (byte) 0xBB
					&&	data[2] == (byte) 0xBF) {
				noBom = false;
				return new String(data, 3, data.length - 3, "UTF-8");
			}
			
			return new String(data);
		} catch (Exception ex) {
			// fall back to the platform charset if decoding by byte order mark failed
			if (!noBom) {
				try {
					return new String(data);
				} catch (Exception ex2) {
					
				}
			}
		}
		
		return "";
	}
 	
	public ContactDatabase(byte[] rdata) {
		this.rawData = rdata;
		
		try {
			// The first byte gives the length l0 of a leading block. For example, l0 = 3 puts the
			// 4-byte size header at offsets 6 to 9 and the marked payload at offset 10.
			int l0 = rawData[0];
			
			byte[] dat = new byte[l0];
			System.arraycopy(rawData, 1, dat, 0, l0);
			
			byte[] header = new byte[4];
			// This copy runs before the marker check, so input shorter than l0 + 7 bytes throws in
			// either case and payload stays unset.
			System.arraycopy(rawData, 1 + l0 + 2, header, 0, 4);
			int payloadSize = -1;
			if (header != null && header.length == 4) {
				// Big-endian int; masking with 255 stops negative bytes from sign-extending, so 00
				// 00 01 00 gives 256.
				payloadSize = 	(header[0] & 255) << 24
								| 	(header[1] & 255) << 16
								| 	(header[2] & 255) << 8
								| 	(header[3] & 255);
			}
			
			System.out.println(payloadSize);
			
			int offset = 1 + l0 + 2+4;
			int sz = payloadSize;
			
			int t1 = this.rawData[l0 + 1];
			System.out.println(t1);
			
			// The size header is used only when the two bytes after the leading block are 0x7F and
			// 0x80. Otherwise the payload is everything from offset l0 + 1 to the end.
			if (t1 == 127) {
				int t2 = this.rawData[l0 + 2];
				System.out.println(t2);
				
				if (t2 != -128) {
					offset = l0 + 1;
					sz = this.rawData.length - 1 - l0;
				}
			} else {
				offset = l0 + 1;
				sz = this.rawData.length - 1 - l0;
			}
			
			
			byte[] pl = new byte[sz];
			System.arraycopy(rdata, offset, pl, 0, sz);
			this.payload = pl;			
		} catch (Exception ex) {
			
		}
	}
	
	private void parseGroups(byte[] buf) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf));
		while (dis.available() > 0) {
			int l = dis.readShort();
			int ty = dis.readByte();
			
			byte[] data2 = new byte[l];
			dis.readFully(data2);
			
			// A group without a type-1 record keeps a null name, which Hashtable.put rejects, and
			// a repeated name replaces the earlier group.
			if (ty == 6) {
				ChatGroup g = new ChatGroup();
				g.parse(data2);
				System.out.println(g);
				groups.put(g.name, g);
			}
		}
	}
	
	private void skipRecords(byte[] buf) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf));
		while (dis.available() > 0) {
			int l = dis.readShort();
			int ty = dis.readByte();
			
			byte[] data2 = new byte[l];
			dis.readFully(data2);
		}
	}
	
	/**
	 * At the top level, type 2 holds group records, 3 the owner name, 10 the owner PIN and 20
	 * records that are read and ignored; other types are skipped.
	 */
	public final void parse() throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(payload));
		while (dis.available() > 0) {
			int l = dis.readShort();
			int ty = dis.readByte();
			
			byte[] data2 = new byte[l];
			dis.readFully(data2);
						
			if (ty == 2) {
				parseGroups(data2);
			}
			
			if (ty == 20) {
				skipRecords(data2);
			}
			
			if (ty == 3) {
				ownerName = decodeString(data2);
			}
			
			if (ty == 10) {
				ownerPin = decodeString(data2);
			}
 		}
	}
	
	private byte[] rawData;

}
