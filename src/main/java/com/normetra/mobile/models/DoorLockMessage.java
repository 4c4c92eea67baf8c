/*
 * Builds and holds a framed lock command. The building constructor derives a 16-bit length and CRC
 * from the revision, command id and payload, then lays out a six-byte header. The second
 * constructor only stores the values it is given and builds no header.
 */
package com.normetra.mobile.models;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

@SuppressWarnings("WeakerAccess")
public class DoorLockMessage {

    private short length;

    private short crc;

    private byte revision;

    private byte commandId;

    private byte[] message;

    private byte[] messageHeader;

    public DoorLockMessage(byte revision, byte commandId, byte[] message) {
        // The length is the payload size plus 4, so a 10-byte payload gives 14.
        this.length = (short) (message.length + 4);
        this.revision = revision;
        this.commandId = commandId;
        this.message = message;
        // The checksum covers the revision, the command id and the payload, in that order, but not
        // the length.
        crc = crc16(ArrayUtils.addAll(new byte[] {revision, commandId}, message));
        // The header order is length low byte, length high byte, CRC low byte, CRC high byte,
        // revision, then command id.
        messageHeader = shortToByteArray(length);
        messageHeader = ArrayUtils.addAll(messageHeader, shortToByteArray(crc));
        messageHeader = ArrayUtils.addAll(messageHeader, new byte[]{revision, commandId});
    }

    /**
     * No header is built here, so getMessageHeader returns null for objects made this way.
     */
    public DoorLockMessage(short length, short crc, byte revision, byte commandId, byte[] message) {
        this.length = length;
        this.crc = crc;
        this.revision = revision;
        this.commandId = commandId;
        this.message = message;
    }

    private short crc16(byte[] s) {
        int i, crc = 0xffff;
        for (i = 0; i < s.length; i++) {
            // Starts from 0xffff, swaps the two bytes of the running value and XORs in the next
            // byte; each following shift-XOR step is masked back to 16 bits.
            crc = ((crc << 8) & 0xffff | (crc >>> 8) & 0xffff) & 0xffff ^ s[i] & 0xff;
            crc = (crc ^ (((crc & 0xff) >> 4) & 0xffff));
            crc = (crc ^ (((crc << 12) & 0xffff)));
            crc = (crc ^ ((((crc & 0xff) << 5) & 0xffff)));
        }
        return (short) (crc & 0xffff);
    }

    static byte[] shortToByteArray(short value) {
        // Writes the low byte first, so 0x0102 gives {0x02, 0x01}.
        return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
    }

    public short getLength() {
        return length;
    }

    public byte getCommandId() {
        return commandId;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public byte[] getMessage() {
        return message;
    }

    public byte[] getMessageHeader() {
        return messageHeader;
    }

    public byte[] getApplicationVersionBytes() {
        // Copies payload bytes 16 to 19. A payload shorter than 16 bytes throws, and one of 16 to
        // 19 bytes comes back padded with zeros.
        return Arrays.copyOfRange(message, 16, 20);
    }

    public byte[] getBootloaderVersionBytes() {
        // Copies bytes 20 to 23, with the same limits shifted by four.
        return Arrays.copyOfRange(message, 20, 24);
    }
}
