package com.obdelia.desktopcontroller.event;

import com.obdelia.desktopcontroller.DeviceSession;
import com.obdelia.desktopcontroller.LoopThread;
import com.obdelia.desktopcontroller.PacketQueue;
import com.obdelia.desktopcontroller.packet.OutgoingPacket;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A batching key queue, batches incoming key events and forwards a group of them in a single network request.
 * 
 */
public final class KeyEventBatcher extends LoopThread {
	
	public KeyEventBatcher(DeviceSession connection, PacketQueue sender) {
		super(25);
		this.connection = connection;
		this.sender = sender;
	}
	
	
	/**
	 * Arrow keys are rewrapped with codes 1 left, 2 right, 3 up and 4 down, and only their presses
	 * are queued.
	 */
	public final synchronized void queueKeyEvent(KeyEvent e) {
		
		if (!(e instanceof ArrowKeyEvent)) {
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				e = new ArrowKeyEvent(e, (char)1);
			}
			
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				e = new ArrowKeyEvent(e, (char)2);
			}
			
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				e = new ArrowKeyEvent(e, (char)3);
			}
			
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				e = new ArrowKeyEvent(e, (char)4);
			}
		}
		
		if (e instanceof ArrowKeyEvent) {
			if (e.getID() == KeyEvent.KEY_RELEASED) {
				return;
			}
		}
		
		// ignore meta keys not specially handled.
		if (e.getKeyChar() == 0xffff) {
			
			// allow compose combos
			if (e.isAltDown()) {
				// 0xFFFF is KeyEvent.CHAR_UNDEFINED.
				e = new ComposeKeyEvent(e, (char)257);
			} else {
				return;
			}
		}
		pendingEvents.add(e);
		// Lets keepRunning hold back a flush while keys keep arriving less than 100 ms apart.
		lastEventTime = System.currentTimeMillis();
		this.notifyAll();
	}
	
	/**
	 * Packet type 1: a two-byte count, then key char, state and modifier bits as four-byte ints.
	 * Typed events are neither counted nor written, so the count matches. Press is 513 and release
	 * 515; the state is negated for compose keys and, with auto-refresh, for letters, Enter (10),
	 * space and '0'.
	 */
	private synchronized void flush() {
	
		OutgoingPacket pk = new OutgoingPacket(1);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			int total = 0;
			for (KeyEvent e : (ArrayList<KeyEvent>) pendingEvents) {
				if (e.getID() == KeyEvent.KEY_PRESSED) total++;
				if (e.getID() == KeyEvent.KEY_RELEASED) total++;
			}
			dos.writeShort(total);
			
			for (KeyEvent e : (ArrayList<KeyEvent>) pendingEvents) {
				int keyCode = e.getKeyChar();
				int keyState = 0;
				
				if (e.getID() == KeyEvent.KEY_PRESSED) keyState = 513;
				if (e.getID() == KeyEvent.KEY_RELEASED) keyState = 515;
				
				if (keyState != 0) {
					int modstate = 0;
					
					if (e instanceof ComposeKeyEvent) {
						keyState = -keyState;
					}
					
					// shift sets bit 2, alt sets bit 1
					if (e.isShiftDown()) modstate = modstate | 2;
					// Modifier bits are 2 for Shift and 1 for Alt, so both give 3.
					if (e.isAltDown()) modstate = modstate | 1;
					if (e instanceof ArrowKeyEvent) {
						// Arrows send state 1000 with the arrow code from bit 16 up; Ctrl shifts
						// the code left by two, so Ctrl+up gives 12 << 16.
						keyState = 1000;
						ArrowKeyEvent me = (ArrowKeyEvent) (e);
						if (e.isControlDown()) me.arrowCode <<= 2;
						keyCode = keyCode | (((ArrowKeyEvent)e).arrowCode << 16);
					} else if (!(e instanceof ComposeKeyEvent)) {
						if (connection.autoRefresh && 
							(
								(keyCode >= 'A' && keyCode <= 'Z')
							||	(keyCode >= 'a' && keyCode <= 'z')
							||  keyCode == 10 || keyCode == ' ' || keyCode == '0'))
						{
							keyState = -keyState;
						}
					}
					
					dos.writeInt(keyCode);
					dos.writeInt(keyState);
					dos.writeInt(modstate);
				}	
				
			}
			dos.flush();
			pendingEvents.clear();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		pk.stamp();
		pk.payload = baos.toByteArray();
		sender.put(pk);
	}
	
	/**
	 * Milliseconds, shared by every batcher because it is static.
	 */
	public static int flushDelay = 250;
	
	/**
	 * Time stamp for when the last batch was flushed.
	 */
	private long lastFlush;
	
	/**
	 * Time stamp for when the last key event was added to the queue
	 */
	private long lastEventTime;
	private DeviceSession connection;
	private ArrayList pendingEvents = new ArrayList();
	private PacketQueue sender;
	
	/**
	 * Within flushDelay of the last flush, a lone pending arrow is sent at once with a screen
	 * request. Other events wait until no key has come for 100 ms. With 250 ms and keys at 0, 50
	 * and 90 ms, they go out at about 190 ms.
	 */
	@Override
	public final boolean keepRunning() {
		
		long now = System.currentTimeMillis();
		long delta = now - lastFlush;
		if (delta < flushDelay) {
			if (pendingEvents.size() == 1) {
				if (pendingEvents.get(0) instanceof ArrowKeyEvent) {
					flush();
					connection.requestScreen();
					lastFlush = System.currentTimeMillis();
					return true;
				}
			}
			
			// if we haven't received another event in a short period of time, 
			// flush out what we have already
			
			if (now - lastEventTime < 100) return true;
		} 		
		
		if (pendingEvents.size() > 0) {
			flush();
		}	
		
		lastFlush = System.currentTimeMillis();
		
		return true;  
	}
}
