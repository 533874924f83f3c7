/*
 * Decodes a device information payload of int keys and UTF values into a static map shared by
 * every instance. It then renders two HTML fragments from that map: deviceInfo for identity and
 * screen details, and batteryInfo for battery and signal. getValue and getPin read the map without
 * an instance, as ContactListPacket does for the PIN.
 */
package com.obdelia.desktopcontroller.packet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public final class DeviceInfoPacket extends Packet {
	/**
	 * Kept across packets: a new packet overwrites the keys it carries and leaves the others as
	 * they were.
	 */
	private static HashMap values;
	static {
		values = new HashMap();
	}
    
	public static String getValue(int key, String def) {
		String value = (String) values.get(key);
		if(value == null) return def;
		return value;
	}
	
    public DeviceInfoPacket(Packet packet) {
		super(packet.type);
		this.sequence = packet.sequence;
		this.payload = packet.payload;
		this.parse();
	}
	@Override
	public final void parse() {
		try {
            ByteArrayInputStream bais = new ByteArrayInputStream(payload);
            DataInputStream dis = new DataInputStream(bais);
            // No leading header int is skipped here, unlike the other list payloads; entries run
            // until key -1.
            for (int fieldTag = dis.readInt(); fieldTag != -1; fieldTag = dis.readInt() ) {
            	String value = dis.readUTF();
            	values.put(fieldTag, value);
            	System.out.println("key " + fieldTag + " value = " + value);
            }
            // Keys with no value show a placeholder. If reading fails part way, the keys read so
            // far stay in the map, but neither fragment is built and both fields stay null.
            StringBuilder info = new StringBuilder();
        	info.append("<b>Device Name:</b> ").append(getValue(1, "Unknown"));
        	info.append("<br/>");
        	info.append("<b>PIN:</b> ").append(getValue(10, "Unknown"));
        	info.append("<br/>");
        	info.append("<b>Phone Number:</b> ").append(getValue(3, "Unknown"));
        	info.append("<br/>");
        	info.append("<b>Platform Version:</b> ").append(getValue(4, "Unknown"));
        	info.append("<br/>");
        	info.append("<b>OS Version:</b> ").append(getValue(9, "Unknown"));
        	info.append("<br/>");
        	info.append("<b>Screen Width:</b> ").append(getValue(7, "Unknown"));
        	info.append("<br/>");
        	info.append("<b>Screen Height:</b> ").append(getValue(8, "Unknown"));
        	
        this.deviceInfo = info.toString();
        	
        	
        	info = new StringBuilder();
        	info.append("<b>Battery Charge:</b> ").append(getValue(2, "Umknown"));
        	info.append("<br/>");
        	info.append("<b>Battery Temperature:</b> ").append(getValue(5, "Umknown"));
        	info.append("<br/>");
        	info.append("<b>Signal Strength:</b> ").append(getValue(6, "Umknown"));
        	
        this.batteryInfo = info.toString();
	    } catch(IOException e) {
	        e.printStackTrace();
	    }
        
    }
	
	public static String getPin() {
		return getValue(10, "");
	}
	public String deviceInfo;
	public String batteryInfo;
}
