package com.obdelia.desktopcontroller.bbmdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The text fields of the phone's messenger database, as the contact tree and the chat log read them. */
class ContactDatabaseTest {

    @Test
    void aUtf8ByteOrderMarkIsNotPartOfTheText() throws Exception {
        byte[] pin = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, '2', '1', '0', '0', '0', '0', '0', 'B'};
        assertEquals("2100000B", ContactDatabase.decodeString(pin));
    }
}
