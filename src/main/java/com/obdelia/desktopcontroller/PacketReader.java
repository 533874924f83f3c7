package com.obdelia.desktopcontroller;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import com.obdelia.desktopcontroller.packet.Packet;

/**
 * Reads framed packets and queues them. Each frame is magic, type, seq, magic2, length, an 8-byte
 * timestamp, then the payload, all big-endian.
 * Reads one packet per loop pass. Any I/O error resets the session and stops the loop.
 */
public final class PacketReader extends LoopThread
{
    private DataInputStream input;
    private PacketQueue handler;
    private DeviceSession controller;
    
    public PacketReader(DeviceSession controller, InputStream input,
            PacketQueue q)
    {
        this.controller = controller;
        this.input      = new DataInputStream(input);
        this.handler    = q;
    }
    
    @Override
    public final void stop()
    {
        super.stop();
        handler.clear();
        
        try { input.close(); }
        catch (Exception ex) {}
    }
    
    @Override
    public final boolean keepRunning()
    {
        try {
            Packet  packet;
            int     value;
            
            // Header order is magic, type, sequence, check word, payload length, timestamp, all
            // big-endian. Reordering these reads breaks framing.
            if ((value = input.readInt()) != 386209040) {
                throw new IOException("invalid packet magic");
            }
            
            if ((value = input.readInt())
                    < 0 || value > Packet.TYPE_NAMES.length)
            {
                throw new IOException("invalid packet");
            }
            
            int     type = value;
            int     sn   = input.readInt();
            
            // The check word XORed with the constant must equal the sequence number, e.g. sequence
            // 5 requires 0x17051515.
            if (((value = input.readInt()) ^ 0x17051510) != sn) {
                throw new IOException(" = Invalid magic2" + value + " for seq " + sn);
            }

            int length  = input.readInt();
            long time   = input.readLong();

            packet = new Packet(type, sn);
            packet.timestamp = time;

            // A zero or negative length leaves the payload unset.
            if (length > 0) {
                packet.payload = readPayload(length);
            }

            // Only fully read packets reach the queue.
            handler.put(packet);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            controller.reset();
            return false;
        }

        return true;
    }
    
    private byte[] readPayload(int length) throws IOException
    {
        // read may return fewer bytes than asked, so this loops until exactly length bytes arrive.
        // The initial capacity is capped so a large declared length is not allocated up front.
        byte[] buf = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buf.length));
        int remaining = length;
        
        while (remaining > 0) {
            int n = input.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                // End of stream mid-payload fails the whole packet.
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        
        return out.toByteArray();
    }
}
