/*
 * Represents one fragment of a longer message: a 10-byte header of five little-endian shorts
 * (version, message id, total length, fragment length, offset) followed by the chunk bytes.
 * prepareFragment writes this layout and build reads it back, so build(prepareFragment()) returns
 * the same field values.
 */
package com.normetra.mobile.data.models.bluetooth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

public class BluetoothDataFragment {

    private short version;

    public short messageId;

    public short totalLength;

    private short fragmentLength;

    public short messageOffset;

    public byte[] messageChunk;

    public BluetoothDataFragment(short version, short messageId, short totalLength, short fragmentLength, short messageOffset, byte[] messageChunk) {
        this.version = version;
        this.messageId = messageId;
        this.totalLength = totalLength;
        this.fragmentLength = fragmentLength;
        this.messageOffset = messageOffset;
        this.messageChunk = messageChunk;

    }

    public byte[] prepareFragment() {
        // shortToByteArray writes the low byte first, matching the LITTLE_ENDIAN read in
        // byteArrayToShort; for example 0x0102 becomes {0x02, 0x01}.
        byte[] header = DoorLockMessage.shortToByteArray(version);
        header = ArrayUtils.addAll(header, DoorLockMessage.shortToByteArray(messageId));
        header = ArrayUtils.addAll(header, DoorLockMessage.shortToByteArray(totalLength));
        header = ArrayUtils.addAll(header ,DoorLockMessage.shortToByteArray(fragmentLength));
        header = ArrayUtils.addAll(header, DoorLockMessage.shortToByteArray(messageOffset));
        header = ArrayUtils.addAll(header, messageChunk);
        return header;
    }

    public static BluetoothDataFragment build(byte[] data) {
        short version = byteArrayToShort(new byte[] {data[0], data[1]});
        short messageId = (byteArrayToShort(new byte[] {data[2], data[3]}));
        short totalLength = (byteArrayToShort(new byte[] {data[4], data[5]}));
        short fragmentLength = (byteArrayToShort(new byte[] {data[6], data[7]}));
        short messageOffset = (byteArrayToShort(new byte[] {data[8], data[9]}));
        // data needs at least 10 bytes or the header reads throw; exactly 10 gives an empty chunk.
        // The chunk size is not checked against fragmentLength.
        byte[] messageChunk = Arrays.copyOfRange(data, 10, data.length);

        return new BluetoothDataFragment(version,
                messageId,
                totalLength,
                fragmentLength,
                messageOffset,
                messageChunk);

    }

    public static short byteArrayToShort(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }
}
