/*
 * Reads a single int from the start of the payload into value when constructed.
 */
package com.obdelia.desktopcontroller.packet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class IntValuePacket  extends Packet {
	public IntValuePacket(Packet thePacket) {
	 	 super(thePacket.type);
         this.sequence = thePacket.sequence;
         this.payload = thePacket.payload;
         // Stays -1 when the payload has fewer than four bytes, since readInt then throws
         // EOFException.
         this.value = -1;
         this.parse();
     
	}

    @Override
    public final void parse() {
		

		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(payload);
            DataInputStream dis = new DataInputStream(bais);
            this.value = dis.readInt();
		} catch(IOException e) {
            e.printStackTrace();
        }
        


        
	}


    public int value;
}
