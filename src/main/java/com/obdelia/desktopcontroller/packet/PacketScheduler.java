/*
 * Background loop that holds packets with a countdown in milliseconds and hands each one to the
 * PacketQueue once its countdown runs out. schedule adds or resets an entry, each pass of
 * keepRunning subtracts RATE from every entry, and removeNear drops pending screen requests whose
 * countdown is close to a given value.
 */
package com.obdelia.desktopcontroller.packet;

import com.obdelia.desktopcontroller.LoopThread;
import com.obdelia.desktopcontroller.PacketQueue;

import java.util.HashMap;

public final class PacketScheduler extends LoopThread {
	
	private PacketQueue handler;
	private HashMap pending;
	
	public PacketScheduler(PacketQueue theHandler) {
		super(100);
		this.pending = new HashMap();
		this.handler = theHandler;
	}
	
	@Override
	public final boolean keepRunning() {
		
		if(this.pending.size() == 0) {
			this.waitFor(1000);
			if(this.pending.size() == 0) {
				return true;
			}
		}
		
		
		// Keys are copied first so entries can be removed while looping. For example, schedule(p,
		// 250) leaves 150, then 50, and p is sent on the third pass.
		synchronized(this.pending) {
			Packet keys[] = (Packet[]) this.pending.keySet().toArray(new Packet[0]);
			for(Packet p: keys) {

				int mseconds = (Integer)pending.get(p);
				mseconds = mseconds - RATE;
				if(mseconds <= 0) {

					p.stamp();
					this.handler.put(p);
					pending.remove(p);
				} else {
					pending.put(p, mseconds);
				}
			}
		} 

		return true;
	}

	public final void schedule(Packet packet, int mseconds) {
		
		synchronized(this.pending) {
			pending.put(packet, mseconds);
			// Notifies threads waiting on this object when the map goes from empty to one entry.
			if(pending.size() == 1) {
				
				synchronized(this) {
					this.notifyAll();
				}
			}	
		} 
	}

	public final void removeNear(long timeStamp) {
		synchronized(this.pending) {
			Packet keys[] = (Packet[]) this.pending.keySet().toArray(new Packet[0]);
			for(Packet p: keys) {
				// only pending screen requests are dropped
				if(p.type == 15 || p.type == 10) {
					int mseconds = (Integer)pending.get(p);
					// With removeNear(100), a pending 400 is dropped and a pending 500 is kept.
					if(Math.abs(mseconds - timeStamp) < 350)  {
						pending.remove(p);
					}
				}
			}	
		} 
	}
	
    private final int RATE = 100;


	/** Drops the pending screen request due about that many milliseconds from now. */
	public final void cancel(int mseconds) {
		removeNear(mseconds);
	}
}
