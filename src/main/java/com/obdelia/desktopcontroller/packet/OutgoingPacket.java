/*
 * Serialises a command packet to the device stream, with a fixed header ahead of its optional
 * payload.
 */
package com.obdelia.desktopcontroller.packet;

import com.obdelia.desktopcontroller.io.BufferingOutputStream;

import java.io.IOException;

public class OutgoingPacket extends Packet {
	
	public OutgoingPacket(int thePacketType) {
		super(thePacketType);
	}
	
	/**
	 * The header is five ints and a long, 28 bytes: a marker, the type, the sequence, the sequence
	 * XOR 0x17051510 (sequence 2 gives 0x17051512), the payload length or 0 when null, then the
	 * timestamp. The stream is flushed after the payload.
	 */
	public final void writeTo(BufferingOutputStream bos) throws IOException {
		bos.writeInt(386209040);
        bos.writeInt(type);
        bos.writeInt(this.sequence);
        // sequence check value
        bos.writeInt(0x17051510 ^ this.sequence);
        if(payload == null) {
        	bos.writeInt(0);
        } else {
        	bos.writeInt(this.payload.length);
        }        
        bos.writeLong(this.timestamp);
        if(payload != null) {
        	bos.write(this.payload);
        }
        bos.flush();
	}
	
	
	@Override
	public final String toString() {
		String payloadInfo;
		if(this.payload == null) {
			payloadInfo = "NULL";
		} else {
			payloadInfo = "len " + this.payload.length;
		};
		return "Outgoing Packet type = " + TYPE_NAMES[type]+"/"+type +" (#" + sequence +") ts=" + timestamp + " " + payloadInfo;
	}
}
