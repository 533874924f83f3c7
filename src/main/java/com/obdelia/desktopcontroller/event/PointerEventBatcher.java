/*
 * Batches pointer events for the device. queueEvent appends MouseEvent2 objects to pending under
 * the instance lock. The loop thread calls keepRunning, which sends at most one batch per
 * flushDelay window. sendBatch writes a type-12 OutgoingPacket: a short count, then x, y and kind
 * ints for each event, and adds it to the PacketQueue. The controller argument is not kept.
 */
package com.obdelia.desktopcontroller.event;

import com.obdelia.desktopcontroller.LoopThread;
import com.obdelia.desktopcontroller.PacketQueue;
import com.obdelia.desktopcontroller.DeviceSession;
import com.obdelia.desktopcontroller.packet.OutgoingPacket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class PointerEventBatcher extends LoopThread {

    private long lastSendTime;
    private PacketQueue sender;
    private ArrayList pending = new ArrayList();
    /**
     * Static, so it is shared by every instance.
     */
    public static int flushDelay = 200;

    public PointerEventBatcher(DeviceSession controller, PacketQueue sender) {
        super(50);
        this.sender = sender;
    }

    public final synchronized void queueEvent(MouseEvent2 event) {

        pending.add(event);
        notifyAll();
    }

    private synchronized void sendBatch() {
        OutgoingPacket p = new OutgoingPacket(12);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);

        try {
            // Every pending event is written, so a batch is 2 + 12n bytes; three events give 38
            // bytes.
            d.writeShort(pending.size());

            for (MouseEvent2 event : (ArrayList<MouseEvent2>)pending) {
                d.writeInt(event.x);
                d.writeInt(event.y);
                d.writeInt(event.kind);
            }

            d.flush();
            pending.clear();
        } catch (IOException e) {
            e.printStackTrace();

        }
        p.prepare();

        byte[] data = out.toByteArray();
        System.out.println("out data length "+data.length);
        p.payload = data;

        sender.add(p);
    }

    @Override
    public final boolean keepRunning() {

        long t = System.currentTimeMillis();
        long dt = t - lastSendTime;

        if (dt < flushDelay) {
            return true;
        }
        if (pending.size() > 0) {
            sendBatch();
        }
        // Reset on every pass that gets past the window, so checks happen about once per
        // flushDelay whether or not anything was pending.
        lastSendTime = System.currentTimeMillis();
        return true;
    }
}
