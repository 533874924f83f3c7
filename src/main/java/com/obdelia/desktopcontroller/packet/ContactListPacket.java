/*
 * Decodes a contact list payload into ContactItem objects and hands them to the ContactStore
 * singleton, either as one chunk of a longer transfer tracked by index and total, or as a whole
 * replacement list. After a skipped leading int, each record is a run of int tags with values
 * ending in tag 1000, and the records end at tag -1.
 */
package com.obdelia.desktopcontroller.packet;

import com.obdelia.desktopcontroller.ContactStore;
import com.obdelia.desktopcontroller.NotificationListModel;
import com.obdelia.desktopcontroller.ContactItem;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Loads contacts into the ContactStore. Type 52 carries one chunk of a longer list; any other
 * type carries the whole list.
 */
public final class ContactListPacket extends Packet {


	public ContactListPacket(Packet packet, NotificationListModel notifications) {
		super(packet.type);
		this.sequence = packet.sequence;
		this.payload = packet.payload;
		this.parse();
	}
	
	@Override
	public final void parse() {
		System.out.println("Parsing contact list");
		try {
            ByteArrayInputStream bais = new ByteArrayInputStream(payload);
            DataInputStream dis = new DataInputStream(bais);
            // skip header value
            dis.readInt();
            // IDX is the chunk's start index and TOTAL the full contact count, taken from tags 299
            // and 300 in any record; both stay -1 when absent.
            int IDX = -1;
            int TOTAL = -1;
            Vector contacts = new Vector();
            for (int fieldTag = dis.readInt(); fieldTag != -1; fieldTag = dis.readInt()) {
            	ContactItem newContact = new ContactItem();
                // The record's first tag is handled as a field too; tags not listed consume no
                // value.
                for(int valueType = fieldTag; valueType != 1000; valueType = dis.readInt() ) {
                	switch(valueType) {
                		case 5:
                			dis.readInt();
                			break;
                		case 2:
                			newContact.uid = dis.readUTF();
                			break;
                		case 3:
                			newContact.addEntry(3, 0, dis.readUTF());
                            break;
                		case 4:
                			newContact.addEntry(4, 0, dis.readUTF());
                            break;
                		case 1:
                			newContact.name = dis.readUTF();
                            break;
                        	
                    	case 300:
                    		TOTAL = dis.readInt();
                    		break;
                    	case 299:
                    		IDX = dis.readInt();
                    		break;
                    }
                    
                }
                // Records without a name are printed but not kept.
                if(newContact.name != null) contacts.add(newContact);
                System.out.println("Contact" + newContact + " " + newContact.uid);
            }
            if(this.type == 52) {
            	System.out.println("IDX = " + IDX + " count = " + TOTAL + "contacts.size = " + contacts.size());
            	if(IDX==0) {
            		ContactStore.getInstance().contacts.clear();
            	}
	            ContactStore.getInstance().addContacts(contacts);
	            // IDX becomes the count loaded so far: a chunk starting at 40 with 20 contacts and
	            // a TOTAL of 60 gives 60, which ends the transfer. Without tags 299 and 300, -1
	            // plus any size is at least -1, so the chunk counts as the last.
	            IDX = contacts.size() + IDX;
	            ContactStore.getInstance().setProgress(IDX, TOTAL);
	            if(IDX >= TOTAL) {
	            	ContactStore.getInstance().contactsLoaded();
	            	// The PIN comes from the values of earlier DeviceInfoPacket parses, or is
	            	// empty when key 10 never arrived.
	            	ContactStore.getInstance().setPin(DeviceInfoPacket.getValue(10,""));
	            }
            } else {
				ContactStore.getInstance().contacts.clear();
	            ContactStore.getInstance().contacts = contacts;
	            ContactStore.getInstance().contactsLoaded();
				ContactStore.getInstance().setPin(DeviceInfoPacket.getValue(10,""));
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
	}
}
