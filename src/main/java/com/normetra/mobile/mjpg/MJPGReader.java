/*
 * Extracts JPEG frames from a Motion-JPEG byte stream by sliding a two-byte window over it, one
 * byte at a time, looking for the markers FF D8 and FF D9. getImageBytes copies the bytes up to
 * the next end marker, and getNextImageBitmap decodes them with BitmapFactory. getStartOfImage and
 * getEndOfImage run the same scan but return only an offset. Every scan consumes what it reads, so
 * each call starts where the last one stopped.
 */
package com.normetra.mobile.mjpg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.normetra.mobile.utils.Utility;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import trikita.log.Log;

public class MJPGReader {
    private final String TAG = "MJPGReader";

    private final byte FF = (byte) 0xFF;
    private final byte D8 = (byte) 0xD8;
    private final byte D9 = (byte) 0xD9;
    private final byte[] SOI_MARKER = new byte[] { FF, D8 }; // start of image marker
    private final byte[] EOI_MARKER = new byte[] { FF, D9 }; // end of image marker
    private final int READ_LIMIT = 100 * 1280;

    InputStream inputStream;
    int frameCount;

    /**
     * Leaves inputStream null, so it must be assigned before any reading method runs.
     */
    public MJPGReader() {}

    public MJPGReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Rewinds per InputStream.reset, which only works on streams that support mark and may
     * otherwise throw IOException.
     */
    public void reset() throws IOException {
        inputStream.reset();
    }

    /**
     * An EOFException or OutOfMemoryError is logged and becomes a null result; other IOExceptions
     * propagate.
     */
    public Bitmap getNextImageBitmap() throws IOException {
        try {
            return getBitmap(getImageBytes());
        } catch (EOFException e) {
            Log.e(TAG, "End of File Exception: " + e.getMessage());
        } catch (java.lang.OutOfMemoryError e) {
            Log.e(TAG, "OUT OF MEMORY!");
        }
        return null;
    }

    public byte[] getImageBytes() throws IOException {
        int image_size = 0;
        // A fresh 5 MiB buffer per call; an end marker missing for 5,242,880 bytes raises the
        // IOException below.
        byte[] bufferBytes = new byte[5 * 1024 * 1024];
        byte[] byteChunk = new byte[2];
        byte[] int_byte = new byte[1];
        boolean iterate = true;

        for (int counter = 0; iterate == true; counter++) {
            if (counter >= bufferBytes.length) {
                throw new IOException("Image exceeds maximum frame size of " + bufferBytes.length + " bytes");
            }
            Utility.read(inputStream, int_byte,1);
            bufferBytes[counter] = int_byte[0];

            // byteChunk holds the last two bytes read: filled slot by slot on the first two reads,
            // then shifted so the newest byte sits in slot 1.
            if (counter < 2) {
                byteChunk[counter] = int_byte[0];
            } else {
                byteChunk[0] = byteChunk[1];
                byteChunk[1] = int_byte[0];
            }

            // image_size ends as the index of the last marker byte
            if (Arrays.equals(byteChunk, EOI_MARKER)) {
                iterate = false;
            } else {
                image_size++;
            }
        }

        // Example: FF D9 at positions 8 and 9 gives image_size 9 and a 10-byte copy ending with
        // the marker; leading bytes are kept because no start marker is sought here.
        byte[] image_bytes_native = new byte[image_size+1];

        for (int counter = 0; counter <= image_size; counter++) {
            image_bytes_native[counter] = bufferBytes[counter];
        }

        return image_bytes_native;
    }

    public Bitmap getBitmap(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    public Bitmap getBitmap(byte[] data) {
        return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
    }

    /**
     * Returns the index of the FF in the next FF D8, counted from the scan start: FF D8 at
     * positions 0 and 1 leaves offset_image at 2, so 0 is returned.
     */
    public int getStartOfImage() throws IOException {
        boolean iterate = true;
        int offset_image = 0;
        byte[] byteChunk = new byte[2];
        byte[] int_byte = new byte[1];
        for (int counter = 0; iterate == true; counter++) {
            Utility.read(inputStream, int_byte, 1);
            if (counter < 2) {
                byteChunk[counter] = int_byte[0];
            } else {
                byteChunk[0] = byteChunk[1];
                byteChunk[1] = int_byte[0];
            }
            if (Arrays.equals(byteChunk, SOI_MARKER)) {
                iterate = false;
            }
            offset_image++;
        }

        return offset_image - 2;
    }

    /**
     * Returns the index of the D9 byte, because the decrement on a match cancels the increment
     * that follows: FF D9 at positions 4 and 5 returns 5.
     */
    public int getEndOfImage() throws IOException {
        boolean iterate = true;
        int offset_image = 0;
        byte[] byteChunk = new byte[2];
        byte[] int_byte = new byte[1];

        for (int counter = 0; iterate == true; counter++) {
            Utility.read(inputStream, int_byte, 1);

            if (counter < 2) {
                byteChunk[counter] = int_byte[0];
            } else {
                byteChunk[0] = byteChunk[1];
                byteChunk[1] = int_byte[0];
            }

            if (Arrays.equals(byteChunk, EOI_MARKER)) {
                iterate = false;
                offset_image--;
            }

            offset_image++;
        }

        return offset_image;
    }
}
