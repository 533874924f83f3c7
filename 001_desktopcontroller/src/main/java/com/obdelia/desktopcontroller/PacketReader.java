package com.obdelia.desktopcontroller;

import com.obdelia.desktopcontroller.packet.Packet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads framed packets and queues them. Each frame is magic, type, seq, magic2, length, an 8-byte
 * timestamp, then the payload, all big-endian.
 */
public final class PacketReader extends LoopThread {

    private PacketQueue handler;
    private DataInputStream stream;
    private PhoneConnection owner;

    public PacketReader(PhoneConnection controller, InputStream s, PacketQueue handler) {
        super();
        owner = controller;
        stream = new DataInputStream(s);
        this.handler = handler;
    }

    @Override
    public final void requestStop() {
        super.requestStop();
        handler.clear();
        try {
            stream.close();
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean step() {
        try {
            int magic = stream.readInt();
            if (magic != 0x17051510) {
                throw new IOException("invalid packet magic");
            }

            int type = stream.readInt();
            if (type < 0 || type > Packet.typeNames.length) {
                throw new IOException("invalid packet");
            }

            int seq = stream.readInt();
            int magic2 = stream.readInt();

            // magic2 must equal seq XOR the magic constant, so a misaligned or corrupt header is
            // rejected.
            if ((magic2 ^ 0x17051510) != seq) {
                throw new IOException(" = Invalid magic2" + magic2 + " for seq " + seq);
            }

            int dataLength = stream.readInt();

            long timestamp = stream.readLong();
            Packet p = new Packet(type, seq);
            p.timestamp = timestamp;

            // A zero or negative length leaves payload unset.
            if (dataLength > 0) {
                p.payload = readPayload(dataLength);
            }

            handler.add(p);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            owner.resetConnection();
        }

        return false;
    }

    private byte[] readPayload(int length) throws IOException {
        // Reads in chunks of at most 8192 bytes, so a large declared length does not allocate the
        // whole buffer before the data arrives.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[Math.min(length, 8192)];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            stream.readFully(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
