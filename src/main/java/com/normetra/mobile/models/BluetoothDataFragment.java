/*
 * Splits and rebuilds Bluetooth message fragments made of a 10-byte header and a payload chunk.
 * The header holds five 16-bit fields: version, message id, total length, fragment length and
 * message offset. build reads each header field as little-endian and copies the remaining bytes as
 * the chunk. prepareFragment writes the fields in the same order through
 * DoorLockMessage.shortToByteArray, then appends the chunk.
 */
package com.normetra.mobile.models;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

public class BluetoothDataFragment {

    public BluetoothDataFragment(short version, short messageId, short totalLength, short fragmentLength, short messageOffset, byte[] messageChunk) {
        this.version = version;
        this.messageId = messageId;
        this.totalLength = totalLength;
        this.fragmentLength = fragmentLength;
        this.messageOffset = messageOffset;
        this.messageChunk = messageChunk;
    }

    /**
     * ArrayUtils.addAll returns a new array each time, so the header is built up by repeated
     * concatenation before the chunk is appended.
     */
    public byte[] prepareFragment() {
        byte[] messageBytes;

        messageBytes = DoorLockMessage.shortToByteArray(version);
        messageBytes = ArrayUtils.addAll(messageBytes, DoorLockMessage.shortToByteArray(messageId));
        messageBytes = ArrayUtils.addAll(messageBytes, DoorLockMessage.shortToByteArray(totalLength));
        messageBytes = ArrayUtils.addAll(messageBytes, DoorLockMessage.shortToByteArray(fragmentLength));
        messageBytes = ArrayUtils.addAll(messageBytes, DoorLockMessage.shortToByteArray(messageOffset));
        messageBytes = ArrayUtils.addAll(messageBytes, messageChunk);

        return messageBytes;
    }

    /**
     * Needs at least 10 bytes, or indexing throws ArrayIndexOutOfBoundsException; exactly 10 bytes
     * gives an empty chunk. The header fields are stored as read, without checking them against
     * the chunk length.
     */
    public static BluetoothDataFragment build(byte[] fragment){

        byte[] versionByte = {fragment[0], fragment[1]};
        byte[] messageIdByte = {fragment[2], fragment[3]};
        byte[] totalLengthByte = {fragment[4], fragment[5]};
        byte[] fragmentLengthByte = {fragment[6], fragment[7]};
        byte[] messageOffsetByte = {fragment[8], fragment[9]};
        byte[] messageChunk = Arrays.copyOfRange(fragment, 10, fragment.length);

        BluetoothDataFragment newFragment = new BluetoothDataFragment(
                byteArrayToShort(versionByte),
                byteArrayToShort(messageIdByte),
                byteArrayToShort(totalLengthByte),
                byteArrayToShort(fragmentLengthByte),
                byteArrayToShort(messageOffsetByte),
                messageChunk
        );

        return newFragment;
    }

    /**
     * Reads the first two bytes as little-endian: {0x34, 0x12} gives 0x1234, which is 4660. Fewer
     * than two bytes throws BufferUnderflowException.
     */
    public static short byteArrayToShort(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    //data members
    private short version;

    public short messageId;
    public short totalLength;
    private short fragmentLength;
    public short messageOffset;

    public byte[] messageChunk;

}
