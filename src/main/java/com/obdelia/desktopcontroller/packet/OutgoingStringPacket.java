/*
 * Outgoing packet whose payload is a list of strings, collected by addString and encoded by
 * buildPayload.
 */
package com.obdelia.desktopcontroller.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class OutgoingStringPacket extends OutgoingPacket {
    private Vector strings;

	public final void addString(String str) {
    	strings.add(str);
	}

	/**
	 * Writes the count, then each string as a two-byte length and modified UTF-8 bytes, so "ab"
	 * and "c" take 4+4+3=11 bytes. Until this runs, payload stays null.
	 */
	public final void buildPayload() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try { 
            // Write out the number of elements
        	dos.writeInt(strings.size());
        	for( Object string : strings) {
        		dos.writeUTF((String) string);
        	}
        	
            dos.flush();
            this.payload = baos.toByteArray();
        } catch(IOException e) {
            e.printStackTrace();
        }
	}

	public OutgoingStringPacket(int thePacketType) {
		super(thePacketType);
		this.strings = new Vector();
	}
}
