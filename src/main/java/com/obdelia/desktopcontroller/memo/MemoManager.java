/*
 * Keeps the desktop-side copy of the device's memos and sends memo commands to it. The parse and
 * load methods read each payload after a leading int as int tags, each followed by its value,
 * until tag -1. Memos are stored by uid in memos. The request methods build numbered command
 * packets, stamp them and put them on the session's outQueue.
 */
package com.obdelia.desktopcontroller.memo;

import com.obdelia.desktopcontroller.DeviceSession;
import com.obdelia.desktopcontroller.packet.OutgoingPacket;
import com.obdelia.desktopcontroller.packet.OutgoingStringPacket;
import com.obdelia.desktopcontroller.packet.Packet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public final class MemoManager {
	private DeviceSession controller;
	/**
	 * Category names collected by loadCategories, each kept once in arrival order.
	 */
	private Vector categories;
	
	public MemoManager(DeviceSession controller2) {
		memos = new LinkedHashMap();
		categories = new Vector();
		controller = controller2;
	}

	/**
	 * Each entry is an int tag, whose value is ignored, and a UTF string; a category already
	 * present is skipped. An IOException, including running out of bytes before -1, ends the loop
	 * and keeps the categories read so far.
	 */
	public final void loadCategories(Packet packet) {
		try {
			System.out.println("Processing category list");
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(packet.payload));
			// skip header value
			dis.readInt();
			for (int fieldTag = dis.readInt(); fieldTag != -1; fieldTag = dis.readInt()) {
				String category = dis.readUTF();
				if(!categories.contains(category)) {
					categories.add(category);
				}
				
			}  
		} catch (IOException e) {
			System.out.println("IOException " + e);
		}
	}

	public final void parseMemoDetails(Packet packet) {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(packet.payload));
			// skip header value
			dis.readInt();
			int tag = dis.readInt();
			MemoItem memo = null;
			while(tag!=-1){
				
				// Tag 1 looks up the memo by uid, creating and storing it when unknown, so the
				// title, content and category tags that follow update that stored object in place.
				if(tag == 1) {
					String id = dis.readUTF();
					memo =(MemoItem) memos.get(id);
					if(memo==null) {
						memo = new MemoItem();
						memo.uid = id;
						memos.put(memo.uid,memo);
					}
				}
				if(tag == 2 && memo != null) {
					memo.title = dis.readUTF();
				}
				if(tag == 4) {
					String category = dis.readUTF();
					if(!memo.categories.contains(category)) {
						memo.categories.add(category);
					}
				}
				if(tag == 3) {
					String content = dis.readUTF();
					if(memo!=null) {
						memo.content = content;
					}
				}
	            tag = dis.readInt();
			}
		} catch (IOException e) {
			System.out.println("IOException " + e);
		}		
	}


	public final void parseMemoList(Packet packet) {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(packet.payload));
			// skip header value
			dis.readInt();
			int tag = dis.readInt();
			MemoItem memo = null;
			while(tag!=-1){
				// Unlike the details parse, tag 1 always starts a fresh MemoItem. Tag 10000 then
				// stores it under its uid, replacing any earlier entry and with it any content
				// already loaded for that uid.
				if(tag == 1) {
					memo = new MemoItem();
					memo.uid = dis.readUTF();
				}
				if(tag == 2) {
					memo.title = dis.readUTF();
				}
				if(tag == 4) {
					String category = dis.readUTF();
					if(!memo.categories.contains(category)) {
						memo.categories.add(category);
					}
				}
				if(tag == 10000) {

					memos.put(memo.uid, memo);
				}
	            tag = dis.readInt();
			}  
		} catch (IOException e) {
			System.out.println("IOException " + e);
		}
	}
	
	public final void requestMemoList() {
		// CMD_LIST_MEMO
		OutgoingPacket request = new OutgoingPacket(19);
		// With no payload, writeTo sends a payload length of 0.
		request.stamp();
		controller.outQueue.put(request);
	}
	
	public final void requestMemo(MemoItem memo) {
		// CMD_GET_MEMO
		OutgoingStringPacket request = new OutgoingStringPacket(21);
		request.addString(memo.uid);
		request.buildPayload();
		request.stamp();
		controller.outQueue.put(request);
	}
	
	public final void addMemo(String title, String body, Vector vector) {
		// CMD_ADD_MEMO
		OutgoingStringPacket request = new OutgoingStringPacket(23);
		// The payload is the string count, then the title, the body and each category, so one
		// category gives a count of 3. Every element of vector must be a String, or the cast
		// throws.
		request.addString(title);
		request.addString(body);
		for(Iterator iterator = vector.iterator(); iterator.hasNext(); ) {
			request.addString((String) iterator.next());
		}
		// Strings added after buildPayload would not be in the payload, so it must follow the last
		// addString.
		request.buildPayload();
		request.stamp();
		controller.outQueue.put(request);
	}
	
	public final void updateMemo(String uid, String title, String body, Vector vector) {
		// UPDATE_MEMO
		OutgoingStringPacket request = new OutgoingStringPacket(33);
		// Same layout as addMemo with the uid first, so one category gives a count of 4.
		request.addString(uid);
		request.addString(title);
		request.addString(body);
		for(Iterator iterator = vector.iterator(); iterator.hasNext(); ) {
			request.addString((String) iterator.next());
		}
		request.buildPayload();
		request.stamp();
		controller.outQueue.put(request);
	}

	/**
	 * Keyed by uid; a LinkedHashMap keeps the order in which each uid was first put.
	 */
	public LinkedHashMap memos;

	/** Other name of loadCategories(Packet). */
	public final void readEntry(Packet packet) {
		loadCategories(packet);
	}

	/** Other name of parseMemoList(Packet). */
	public final void readList(Packet packet) {
		parseMemoList(packet);
	}

	/** Other name of parseMemoDetails(Packet). */
	public final void readContent(Packet packet) {
		parseMemoDetails(packet);
	}

	/** Other names of requestMemoList(). */
	public final void refresh() {
		requestMemoList();
	}

	public final void requestMemos() {
		requestMemoList();
	}

	/** Other name of requestMemo(MemoItem). */
	public final void loadMemo(MemoItem memo) {
		requestMemo(memo);
	}
}
