/*
 * Decodes a payload made of an int count, followed by that many UTF strings, into values.
 */
package com.obdelia.desktopcontroller.packet;

import com.obdelia.desktopcontroller.io.ReusableByteArrayInputStream;

import java.io.DataInputStream;
import java.io.IOException;

public final class StringArrayPacket extends Packet {
    public String values[];
    /**
     * The reader and buffer are static and shared by every instance, so two packets must not parse
     * at the same time.
     */
    private static ReusableByteArrayInputStream buffer = new ReusableByteArrayInputStream();
    private static DataInputStream reader = new DataInputStream(buffer);

	public StringArrayPacket(Packet thePacket) {
		 super(thePacket.type);
        this.sequence = thePacket.sequence;
        this.payload = thePacket.payload;

        this.parse();
	}

	@Override
	public final void parse() {

        this.buffer.setBuffer(payload);
        try {
            int count = reader.readInt();
            // every string needs at least its two length bytes
            if (count < 0 || count > payload.length / 2) {
                throw new IOException("Invalid string count " + count);
            }
          	values = new String[count];
            for (int idx = 0; idx < count; idx++) {
				// If a read fails part way, the remaining slots stay null, and toString prints
				// them as null.
				values[idx] = reader.readUTF();
            }
        } catch(IOException e) {
            System.out.println(e);
        }
    }

    @Override
    public final String toString() {
        StringBuilder res = new StringBuilder();
        // values stays null when parse rejected the count or failed at once.
        if (this.values == null) return res.toString();
        for(String s: this.values){
        	res.append(s);
        	res.append("\n");
        }
        
        return res.toString();
    }
}
