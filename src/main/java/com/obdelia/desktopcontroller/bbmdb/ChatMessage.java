/*
 * Holds one chat message's start and end times, sender, recipient and text lines; toString prints
 * each on its own line.
 */
package com.obdelia.desktopcontroller.bbmdb;

import java.util.Vector;

public final class ChatMessage {
	@Override
	public final String toString() {
		StringBuilder ret = new StringBuilder();
		ret.append(start).append("-").append(end).append("\n");
		ret.append("From").append(from).append("\n");
		ret.append("TO").append(to).append("\n");
		for (String l : (Vector<String>) lines) {
			ret.append(l).append("\n");
		}
		
		return ret.toString();
	}
	
	long start;
	long end;
	String from;
	String to;
	
	Vector lines = new Vector();
	
}
