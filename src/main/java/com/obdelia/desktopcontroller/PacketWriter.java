/*
 * Sends queued outgoing packets to a device's output stream. Each keepRunning call waits up to a
 * second when the queue is empty, then writes every queued packet through a buffering stream. A
 * write error resets the DeviceSession and returns false. stop clears the queue and closes the
 * stream.
 */
package com.obdelia.desktopcontroller;

import java.io.IOException;
import java.io.OutputStream;

import com.obdelia.desktopcontroller.packet.OutgoingPacket;

/**
 * Loop thread that drains PacketQueue into a BufferingOutputStream backed by a 0x20000-byte
 * (131072-byte) array.
 */
public final class PacketWriter extends LoopThread
{

    PacketWriter(DeviceSession _connection,OutputStream output,
            PacketQueue _queue)
    {
        buffer = new byte[0x20000];
        connection = _connection;
        this.output = new
                com.obdelia.desktopcontroller.io.BufferingOutputStream(output,buffer);
        queue = _queue;
    }
    private byte buffer[];

    @Override
    public final void stop() {
        super.stop();
        queue.clear();
        try {
            // Close errors are ignored so stop still finishes.
            output.close();
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean keepRunning() {
        // The second check is needed because pause can end with the queue still empty; then the
        // call returns true and does nothing.
        if (queue.packets.isEmpty()) {
            queue.pause(1000);
            if (queue.packets.isEmpty()) {
                return true;
            }
        }
        try {
            while (!queue.packets.isEmpty()) {
                OutgoingPacket packet = (OutgoingPacket)queue.poll();
                packet.writeTo(output);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            connection.resetConnection();
            return false;
        }
        return true;
    }
    private com.obdelia.desktopcontroller.io.BufferingOutputStream output;
    private PacketQueue queue;
    private DeviceSession connection;
}
