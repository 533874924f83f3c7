/*
 * Decodes the running-application list, rebuilds the session's module list from it, then sets the
 * foreground process id. After a skipped leading int, each record is a run of int tags with values
 * ending in tag 65636, and the records end at tag -1. The session's list is cleared only after the
 * whole payload parses, so a read error leaves the previous list in place.
 */
package com.obdelia.desktopcontroller.packet;

import com.obdelia.desktopcontroller.AppEntry;
import com.obdelia.desktopcontroller.DeviceSession;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public final class ProcessListPacket  extends Packet {
    private DeviceSession controller;
	
	public ProcessListPacket(Packet packet, DeviceSession deviceSession) {
    	super(packet.type);
    	this.controller = deviceSession;
    	this.sequence = packet.sequence;
    	this.payload = packet.payload;
        parse();
	}
   @Override
   public final void parse() {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(payload);
            DataInputStream dis = new DataInputStream(bais);
            Vector apps = new Vector();
            // Stays 0 when no tag 65543 arrives.
            int foregroundProcess = 0;
            // skip header value
            dis.readInt();
            for (int fieldTag = dis.readInt(); fieldTag != -1; fieldTag = dis.readInt()) {
                AppEntry newApp = new AppEntry();
                int fieldType;
                // The record's first tag is handled as a field too; tags not listed consume no
                // value.
                for(fieldType = fieldTag; fieldType != 65636; fieldType = dis.readInt() ) {
                	
                	switch(fieldType) {
                		case 65542:
                        	newApp.appType = dis.readInt();
                        	break;
                		case 65543:
                        	foregroundProcess = dis.readInt();
                        	break;
                        case 1:
                        	newApp.title = dis.readUTF();
                        	/* Reuse the entry the session already holds for this module, if any */
                        	AppEntry protectedEntry = controller.getModule(newApp.title);
                        	if(protectedEntry!= null) {
                        		// Switching to the session's entry drops any fields set earlier in
                        		// this record, and later tags overwrite that shared entry in
                        		// place.
                        		newApp = protectedEntry;
                        	}
                            break;
                    	case 2:
                        	newApp.appId = dis.readUTF();
                        	break;
                    	case 4:
                        	newApp.subtitle = dis.readUTF();
                        	break;
                    	case 3:
                        	newApp.displayName = dis.readUTF();
                        	break;
                    	case 5:
                        	int iconLength = dis.readInt();
                        	// available() is the number of bytes left in the payload, so a
                        	// negative length, or one larger than what remains, is rejected before
                        	// allocating.
                        	if(iconLength < 0 || iconLength > bais.available()) {
                        		throw new IOException("Invalid icon length " + iconLength);
                        	}
                        	newApp.iconData = new byte[iconLength];
                        	dis.readFully(newApp.iconData);
                        	break;
                    }
                }
                System.out.println("process id:" + newApp.appType + "\n" + 
                		"Name:" + newApp.appId + "\n" + 
                		"Local Name:" + newApp.displayName + "\n" + 
                		"Module Name:" + newApp.title + "\n" + 
                		"Version:" + newApp.subtitle + "\n");
                apps.add(newApp);
            }
            // Modules are re-added in the order received.
            controller.modules.clear();
			for (Iterator iterator = apps.iterator(); iterator.hasNext();) {
				AppEntry app = (AppEntry) iterator.next();
				controller.addModule(app);
			}
			System.out.println("Active process ID " + foregroundProcess);
			controller.setForegroundPid( foregroundProcess);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
