/*
 * Builds and holds door lock command frames in the layout of the header comment: little-endian
 * length and CRC, then revision, command id and payload. The first constructor computes length,
 * CRC and the 6 header bytes for an outgoing message. The second only stores values that were
 * already parsed and leaves messageHeader null.
 */
package com.normetra.mobile.data.models.bluetooth;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

/**
 * ****************************************************************
 * | Length | CRC | Revision | Command ID | Message (optional) |
 * | 2 Byte | 2 Byte | 1 Byte | 1 Byte | Variable Length |
 * ****************************************************************
 */

public class DoorLockMessage{


    private short length;
    private byte  revision;
    private byte  commandId;
    private byte[] message;
    private short crc;
    private byte[] messageHeader;


    public DoorLockMessage(byte revision, byte commandId, byte[] message) {

        // The length is the payload length plus 4; for example, a 3-byte payload gives a length of
        // 7.
        this.length = (short) (message.length + 4);
        this.revision = revision;
        this.commandId = commandId;
        this.message = message;
        // The CRC covers revision, command id and payload, but not the length field.
        this.crc = crc16(ArrayUtils.addAll(new byte[] {revision , commandId },this.message));
        // messageHeader starts null and ArrayUtils.addAll treats null as empty, so the header ends
        // up as 6 bytes without the payload.
        messageHeader =  ArrayUtils.addAll(messageHeader, shortToByteArray(length));
        messageHeader = ArrayUtils.addAll(messageHeader, shortToByteArray(crc));
        messageHeader = ArrayUtils.addAll(messageHeader, new byte[] {revision, commandId});
    }

    public DoorLockMessage(short length, short crc, byte revision, byte commandId, byte[] message) {
        this.length = length;
        this.crc = crc;
        this.revision = revision;
        this.commandId = commandId;
        this.message = message;
    }

    static byte[] shortToByteArray(short value) {
        return new byte[] { (byte) (value & 0x00FF), (byte)((value >> 8) & 0x00FF) };
    }

    private short crc16(byte[] data) {
        // The CRC is computed bit by bit, most significant bit first, with polynomial 0x1021 and
        // start value 0xFFFF; each step feeds bit 15 XOR the next data bit into the XOR.
        int crc = 0XFFFF;
        int polynomial = 0x1021;

        for (byte b : data) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7-i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }
        // Shifting lets bits above 16 pile up in the int; masking keeps only the 16-bit CRC.
        crc &= 0xffff;
        return (short) crc;
    }

    public short getLength() {
        return length;
    }

    public byte getCommandId() {
        return commandId;
    }

    public void setMessage(byte[] message) { this.message = message;}

    public byte[] getMessage() {
        return message;
    }

    public byte[] getMessageHeader() {
        return messageHeader;
    }

    public byte[] getApplicationVersionBytes() {
        // Needs a payload of at least 16 bytes or copyOfRange throws; a payload shorter than 20
        // bytes gets zero-filled at the end.
        return Arrays.copyOfRange(message, 16, 20);
    }

    public byte[] getBootloaderVersionBytes() {
        return Arrays.copyOfRange(message, 20, 24);
    }
}
