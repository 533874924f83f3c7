/*
 * Collects key events from UI listeners and turns them into batched packets for the device.
 * queueEvent filters and rewrites each event: arrows become ControlKeyEvents, and a key with no
 * character is dropped unless Alt is held. It then appends the event to the shared pending list.
 * The loop thread keeps calling keepRunning, which decides when sendBatch encodes pending as a
 * type-1 OutgoingPacket for the PacketQueue. A lone arrow press is sent at once, followed by a
 * screen request; other keys wait for the delay or for a pause in typing.
 */
package com.obdelia.desktopcontroller.event;

import com.obdelia.desktopcontroller.LoopThread;
import com.obdelia.desktopcontroller.PacketQueue;
import com.obdelia.desktopcontroller.DeviceSession;
import com.obdelia.desktopcontroller.Settings;
import com.obdelia.desktopcontroller.packet.OutgoingPacket;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class KeyEventBatcher extends LoopThread {

    /**
     * When keepRunning last passed its hold check; set on every such pass, whether or not anything
     * was sent.
     */
    private long lastSendTime;
    private PacketQueue sender;
    /**
     * Time of the newest queued event; typing is held until it is 100 ms old.
     */
    private long lastEventTime;
    private DeviceSession controller;
    private ArrayList pending = new ArrayList();
    /**
     * Static, so it is shared by every instance.
     */
    public static int flushDelay = 250;

    public KeyEventBatcher(DeviceSession controller, PacketQueue sender) {
        super(25);
        this.controller = controller;
        this.sender = sender;
    }

    public final synchronized void queueEvent(KeyEvent event) {

        // Command+C and Command+V are dropped on macOS only when Meta is the sole modifier held.
        if (event.getModifiers() == KeyEvent.META_MASK) {
            if (event.getKeyChar() == 'c' || event.getKeyChar() == 'v') {
                if (Settings.isMac()) {
                    return;
                }
            }
        }

        // Arrows get codes 1 to 4 (left, right, up, down); an event that is already a
        // ControlKeyEvent keeps its code.
        if ((event instanceof ControlKeyEvent) == false) {
            if (event.getKeyCode() == KeyEvent.VK_LEFT) {
                event = new ControlKeyEvent(event, (char) 1);
            }
            if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
                event = new ControlKeyEvent(event, (char) 2);
            }
            if (event.getKeyCode() == KeyEvent.VK_UP) {
                event = new ControlKeyEvent(event, (char) 3);
            }
            if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                event = new ControlKeyEvent(event, (char) 4);
            }
        }

        if (event instanceof ControlKeyEvent) {

            // Only the presses of control keys are queued.
            if (event.getID() == KeyEvent.KEY_RELEASED) {
                return;
            }
        }

        // For example, a bare Shift press has no character and is dropped; with Alt held it
        // becomes a CharKeyEvent with char 0x101.
        if (event.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
            if (event.isAltDown()) {
                event = new CharKeyEvent(event, (char) 0x101);
            } else {
                return;
            }
        }
        pending.add(event);
        lastEventTime = System.currentTimeMillis();
        notifyAll();
    }

    /** Other name of queueEvent(KeyEvent). */
    public final void queueKeyEvent(KeyEvent e) {
        queueEvent(e);
    }

    /** Other name of queueEvent(KeyEvent), used by ImagePanel's key listeners. */
    public final void sendKeyEvent(KeyEvent e) {
        queueEvent(e);
    }

    /** Other name of queueEvent(KeyEvent), used by ImagePreviewPanel's key listeners. */
    public final void handleKeyEvent(KeyEvent e) {
        queueEvent(e);
    }

    /** Other name of queueEvent(KeyEvent), used by MainController. */
    public final void sendKey(KeyEvent e) {
        queueEvent(e);
    }

    private synchronized void sendBatch() {
        // Payload: a short count, then three ints per event: character, action, modifiers.
        OutgoingPacket p = new OutgoingPacket(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);

        try {
            int count = 0;
            for (Object s : pending) {
                KeyEvent e = (KeyEvent) s;
                // Only pressed and released events are counted, the same ones the second loop
                // writes; typed events leave action 0 and are skipped.
                if (e.getID() == KeyEvent.KEY_PRESSED || e.getID() == KeyEvent.KEY_RELEASED) {
                    count++;
                }
            }
            d.writeShort(count);

            for (Object obj : pending) {
                KeyEvent e = (KeyEvent) obj;
                int c = e.getKeyChar();
                int action = 0;
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                    action = 0x201;
                }
                if (e.getID() == KeyEvent.KEY_RELEASED) {
                    action = 0x203;
                }

                if (action != 0) {
                    int modifiers = 0;
                    if (e instanceof CharKeyEvent) {
                        // Negated here for character events; a control key overwrites this with
                        // 0x3e8 below.
                        action = -action;
                    }
                    boolean caps = false;
                    try {
                        // If the toolkit cannot report Caps Lock, caps stays false.
                        caps = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
                    } catch (Exception exception) {
                    }
                    // XOR: the shift bit is set only when Shift and Caps Lock differ, so Shift
                    // with Caps Lock on clears it.
                    if (e.isShiftDown() ^ caps) {
                        modifiers |= 2;
                    }

                    if (e.isAltDown()) {
                        modifiers |= 1;
                    }

                    if (e instanceof ControlKeyEvent) {
                        action = 0x3e8;
                        ControlKeyEvent e2 = (ControlKeyEvent) e;

                        if (e.isControlDown()) {
                            // With Ctrl held the code is shifted left by 2; for example, up (3)
                            // becomes 12, so c becomes the char ORed with 12 << 16 (0xC0000).
                            e2.code <<= 2;
                        }
                        c |= (e2.code << 0x10);

                    } else if (e instanceof CharKeyEvent) {
                        // character events are sent unchanged
                    } else {
                        // In auto-refresh mode, letters, space, newline, backspace and '0' get a
                        // negated action.
                        if (controller.autoRefresh) {

                            if (controller.currentModule.equals("net_rim_bb_phone_app")) {
                                // In the named module, digits, # and * are replaced by the
                                // character at the same index in keyCharMap. For example, '5'
                                // takes keyCharMap.charAt(5). A shorter keyCharMap leaves c
                                // unchanged.
                                int i = "0123456789#*".indexOf(c);
                                if (i >= 0) {
                                    if (controller.keyCharMap != null) {
                                        if (controller.keyCharMap.length() > i) {
                                            c = controller.keyCharMap.charAt(i);
                                        }
                                    }
                                }
                            }

                            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == 0x0A || c == ' ' || c == '0' || c == 8) {
                                action = -action;
                            }

                            // A '0' was already negated above, so with workaround set it ends
                            // positive again, e.g. +0x201 for a press.
                            if (c == '0' && controller.workaround) {
                                action = -action;
                            }
                        } else {
                            // Without auto-refresh only newline and backspace are negated, and '0'
                            // only when workaround is set.
                            if (c == 0x0A || c == 8) {
                                action = -action;
                            }

                            if (c == '0' && controller.workaround) {
                                action = -action;
                            }
                        }
                    }

                    d.writeInt(c);
                    d.writeInt(action);
                    d.writeInt(modifiers);
                }
            }
            
            d.flush();
            // pending is emptied only after every event has been written.
            pending.clear();
        } catch (IOException e) {
            e.printStackTrace();

        }
        p.prepare();
        p.payload = out.toByteArray();

        sender.add(p);
    }

    @Override
    public final boolean keepRunning() {
        long t = System.currentTimeMillis();
        long dt = t - lastSendTime;

        if (dt < flushDelay) {
            // Only an arrow that is the sole pending event goes out early; one behind other events
            // waits with them.
            if (pending.size() == 1 && pending.get(0) instanceof ControlKeyEvent) {
                sendBatch();
                controller.requestScreen();
                lastSendTime = System.currentTimeMillis();
                return true;
            } else {


                // For example, with flushDelay 250, a send 150 ms ago and the last event 120 ms
                // ago, this falls through and sends now.
                if (t - lastEventTime < 100) {
                    return true;
                }
            }

        }

        if (pending.size() > 0) {
            sendBatch();
        }
        // Resetting even when nothing was sent restarts the window, so events arriving just after
        // a quiet pass are held until typing pauses.
        lastSendTime = System.currentTimeMillis();
        // Always true, so the loop is never ended from here.
        return true;
    }
}
