/*
 * Batches pointer events from UI listeners and hands them to a PacketQueue as OutgoingPacket(12)
 * packets. queue appends under the object's lock. Once flushDelay ms have passed since its last
 * check, keepRunning calls flush if any events are pending.
 */
package com.obdelia.desktopcontroller.event;

import com.obdelia.desktopcontroller.DeviceSession;
import com.obdelia.desktopcontroller.LoopThread;
import com.obdelia.desktopcontroller.PacketQueue;
import com.obdelia.desktopcontroller.packet.OutgoingPacket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class MouseEventBatcher extends LoopThread {
	
	public MouseEventBatcher(DeviceSession connection, PacketQueue sender) {
		super(50);
		lastFlush = 0;
		this.sender = sender;
	}
	
	public final synchronized void queue(MouseEvent2 evt) {
		pending.add(evt);
		this.notifyAll();
	}
	
	private ArrayList pending = new ArrayList();
	
	private synchronized void flush() {
	
		// The payload is a 16-bit event count, then kind, x and y as big-endian ints, so three
		// events make 2 + 3 * 12 = 38 bytes; pending is cleared only after every event is written.
		OutgoingPacket pk = new OutgoingPacket(12);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {			
			dos.writeShort(pending.size());
			
			for (MouseEvent2 e : (ArrayList<MouseEvent2>) pending) {
				dos.writeInt(e.kind);
				dos.writeInt(e.x);
				dos.writeInt(e.y);
			}
			dos.flush();
			pending.clear();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		pk.stamp();
		byte[] data = baos.toByteArray();
		System.out.println("out data length " + data.length );
		pk.payload = data;
		sender.put(pk);
	}
	
	/**
	 * Static, so one value is shared by every batcher.
	 */
	public static int flushDelay = 150;
	
	private long lastFlush;
	
	private PacketQueue sender;
	
	@Override
	public final boolean keepRunning() {
		long delta = System.currentTimeMillis() - lastFlush;
		if (delta < flushDelay) {
			return true;
		} 		
		
		if (pending.size() > 0) {
			flush();
		}
		
		// Reset whether or not anything was sent; because lastFlush starts at 0, the first check
		// flushes at once.
		lastFlush = System.currentTimeMillis();
		return true;  
	}

	/** Other name of queue(MouseEvent2), used by ImagePanel's mouse listener. */
	public final void sendPointerEvent(MouseEvent2 evt) {
		queue(evt);
	}

	/** Other name of queue(MouseEvent2), used by ImagePreviewPanel's mouse listener. */
	public final void handleMouseEvent(MouseEvent2 evt) {
		queue(evt);
	}
}
