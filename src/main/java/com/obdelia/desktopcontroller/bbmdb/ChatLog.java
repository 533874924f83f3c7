/*
 * Loads a chat log of comma-separated text records, holds its messages in a Vector, merges another
 * log into it and renders it as HTML. load consumes a header line, then asks readMessage for one
 * ChatMessage per line until a line fails to parse or the reader has no more ready input. toHtml
 * resolves sender PINs to names through a ContactDatabase.
 */
package com.obdelia.desktopcontroller.bbmdb;

import com.obdelia.desktopcontroller.Settings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Reads BBM chat logs and renders them as HTML.
 * 
 */
public final class ChatLog {
	
	public final Vector getMessages() {
		return messages;
	}
	
	/**
	 * Each message becomes its own table: messages whose sender equals myPin, ignoring case, get a
	 * right margin and a lighter background, and others get a left margin. msg.start is read as
	 * milliseconds since the epoch, and the sender name and every text line are HTML-escaped.
	 */
	public final String toHtml(String myPin, ContactDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head></head> <body>");
		
		for (ChatMessage msg : (Vector<ChatMessage>) messages) {
			if (msg.from.equalsIgnoreCase(myPin)) {
				sb.append("<table style=\"margin-right:20; border: 1px black solid; background-color: #E7EBF6; width='80%'\">");
			} else {
				sb.append("<table style=\"margin-left:20; border: 2px black solid; background-color: #CDE7F6; width='80%';\">");
			}
			
			System.out.println("trying to find " + msg.from);
			Date d = new Date(msg.start);
			String dt = Settings.getInstance().dateFormat.format(d);
			String pinFmt = StringEscapeUtils.escapeHtml4(db.nameForPin(msg.from));
			
			
			sb.append("<tr><td><b>" + pinFmt + "</b> (" + dt + ")</td></tr>");
			
			sb.append("<tr><td>");
			for (String l : (Vector<String>) msg.lines) {
				l = StringEscapeUtils.escapeHtml4(l);
				sb.append(l).append("<br/>");
			}
			sb.append("</td></tr>");
			
			sb.append("</table>");
		}
		
		sb.append("</body></html>");
		
		
		return sb.toString();
	}
	
	/**
	 * Reads while the reader reports ready and stops at a CR LF pair, which is dropped; a bare LF
	 * stays in the text. For example, a,b CR LF c yields a,b, and with nothing ready it returns an
	 * empty string.
	 */
	private static String readLine(InputStreamReader isr) throws IOException {
		StringBuilder sb = new StringBuilder();
		while (isr.ready()) {
			
			char ch = (char) isr.read();
			
			sb.append(ch);
			
			if (ch == '\n') {
				if (sb.length() > 1) {
					if (sb.charAt(sb.length()-2) == '\r') {
						sb.setLength(sb.length()-2);
						return sb.toString();
					}
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Strips one pair of enclosing double quotes only when the string is longer than two
	 * characters, so a quoted ab gives ab while a bare pair of quotes is returned unchanged.
	 */
	private static final String unquote(String what) {
		if (what.length() > 2) {
			if (what.charAt(0) == '"') {
				if (what.charAt(what.length()-1) == '"') {
					return what.substring(1, what.length()-1);
				}
			}
		}
		
		return what;
	}
	
	/**
	 * Returns null on an empty line, fewer than four fields, a first field under eight characters
	 * or a non-numeric remainder, and any null ends load.
	 */
	private ChatMessage readMessage(InputStreamReader isr) throws IOException {
		String line = readLine(isr);
		if (line.length() == 0) {
			return null;
		}
		
		// The limit of 4 keeps commas inside the message text in res[3].
		String[] res = line.split("\\,", 4);
		if (res.length != 4) {
			System.out.println("parts " + res.length);
			return null;
		}
		
		if (res[0].length() < 8) {
			System.out.println("res[0] = " + res[0]);
			return null;
		}
		
		// The first eight characters are skipped, so a 12-character field leaves its last four
		// digits as both start and end.
		String timecode = res[0].substring(8);
		long code = 0;
		try {
			code = Long.parseLong(timecode);
		} catch (NumberFormatException ex) {
			return null;
		}
		
		String from = unquote(res[1]);
		String to = unquote(res[2]);
		String message = res[3];
		
		ChatMessage cm = new ChatMessage();
		cm.start = code;
		cm.end = code;
		cm.from = from;
		cm.to = to;
		cm.lines.addElement(message);
		
		return cm;
	}
	
	/**
	 * Merge two logs, ordering the messages by their start time.
	 * 
	 * @param later the log to merge into this one
	 */
	public final void merge(ChatLog later) {
		if (later.messages == null) {
			return;
		}
		if (later.messages.size() == 0) {
			return;
		}
		if (messages.size() == 0) {
			for (Object o : later.messages) {
				messages.add(o);
			}
			
			return;
		}
		
		Vector v1 = later.messages;
		Vector v2 = this.messages;
		
		Vector merged = new Vector();
		
		int p1 = 0;
		int p2 = 0;
		
		// Two-pointer merge: cm1 comes from this log and cm2 from later, and equal starts take
		// later's first. For example, this [1,5] and later [3,5] give 1, 3, later's 5, then this
		// 5.
		while (p1 < v1.size() && p2 < v2.size()) {
			ChatMessage cm1 = (ChatMessage) v2.elementAt(p2);
			ChatMessage cm2 = (ChatMessage) v1.elementAt(p1);
			
			if (cm1.start < cm2.start) {
				merged.addElement(cm1);
				p2++;
			} else {
				merged.addElement(cm2);
				p1++;
			}
		}
		
		while (p2 < v2.size()) {
			merged.addElement(v2.elementAt(p2));
			p2++;
		}
		
		while (p1 < v1.size()) {
			merged.addElement(v1.elementAt(p1));
			p1++;
		}
		
		// The Vector is replaced, so a reference from an earlier getMessages call does not see the
		// merge.
		this.messages = merged;
	}
	
	/**
	 * Load new log from an input stream.
	 */
	public final void load(InputStreamReader isr) throws IOException {
		String first = readLine(isr);
		String[] parts = first.split("\\,", 2);
		
		System.out.println(parts[0]);
		System.out.println(parts[1]);
		
		ChatMessage msg = null;
		
		while ((msg = readMessage(isr)) != null) {
			messages.addElement(msg);
		}
	}

	private Vector messages = new Vector();
}
