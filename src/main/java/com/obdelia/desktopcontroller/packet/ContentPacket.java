/*
 * Turns a generic packet's payload into a named content item; the constructor copies type,
 * sequence and payload, then parses at once. parse reads a UTF name, skips a long and an int, then
 * reads size and a compression flag. It fills data with size raw bytes, or with up to size bytes
 * inflated from the gzip stream that follows. Any exception is printed, and data stays null if
 * parsing stopped before it was assigned.
 */
package com.obdelia.desktopcontroller.packet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class ContentPacket extends Packet {

	private String name;
	private int size;
	private byte[] data;
	
	public final String getName() {
		return this.name;
	}
	
	public ContentPacket(Packet p) {
		super(p.type);
		this.sequence = p.sequence;
		this.payload = p.payload;
		this.parse();
	}
	
	@Override
	public final void parse() {

		try {

			ByteArrayInputStream bais = new ByteArrayInputStream(payload);
			DataInputStream dis = new DataInputStream(bais);
			
			name = dis.readUTF();
			dis.readLong();
			dis.readInt();
			
			size = dis.readInt();
			int compressed = dis.readInt();
			
			if(size < 0) {
				throw new IOException("Invalid content size " + size);
			}

			if(compressed == 0) {
				if(size > dis.available()) {
					throw new EOFException("Content size " + size + " exceeds payload");
				}
				data = new byte[size];
				dis.readFully(data);
			}
			else {
				GZIPInputStream gis = new GZIPInputStream(dis);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int remaining = size;
				int r=0;
				
				// Each read asks for at most remaining bytes, so size 20000 asks 8192, 8192, then
				// 3616. A gzip stream that ends early (-1) stops the loop with fewer bytes.
				while(remaining > 0 && (r=gis.read( buffer , 0 , Math.min( buffer.length , remaining ) )) > 0) {
					out.write(buffer, 0, r);
					remaining -= r;
				}
				data = out.toByteArray();
			}
			
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public final byte[] getData() {
		return this.data;
	}
	
}
