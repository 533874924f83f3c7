/*
 * First-in first-out packet queue. put appends a packet and wakes threads waiting on the queue.
 * poll removes the oldest packet, or returns null when the queue is empty. pause waits on the
 * queue's monitor until it is woken or one second passes.
 */
package com.obdelia.desktopcontroller;

import java.util.Vector;

import com.obdelia.desktopcontroller.packet.Packet;

public final class PacketQueue
{
	Vector packets = new Vector();

	final synchronized void clear()
	{
		this.packets.clear();
	}

	final synchronized Packet poll()
	{
		if (this.packets.size() == 0) {
			return null;
		}
		Packet localPacket = (Packet) this.packets.elementAt(0);
		this.packets.removeElementAt(0);
		return localPacket;
	}

	public final void put(Packet packet)
	{
		this.packets.addElement(packet);
		synchronized (this) {
			notifyAll();
		}
	}

	public final synchronized void pause(int paramInt)
	{
		try
		{
			// The argument is ignored: the wait always lasts up to 1000 ms, and an interruption
			// just ends it early.
			wait(1000L);
		}
		catch (InterruptedException localInterruptedException)
		{
		}
	}

	/** Other name of put(Packet). */
	public final void add(Packet packet)
	{
		put(packet);
	}
}
