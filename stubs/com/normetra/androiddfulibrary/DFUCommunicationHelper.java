// Replacement for the maker's firmware-update library (com.normetra.androiddfulibrary), which cannot
// be had: the link to the device that the update is sent through (the lock's secured connection).
package com.normetra.androiddfulibrary;

import android.os.Parcelable;

public interface DFUCommunicationHelper extends Parcelable {
    /** Sends one block; resultCallback hears when it has been written to the device. */
    boolean writeDFUData(byte[] data, int sequenceId, boolean lastBlock, DFUResultCallback resultCallback);

    byte[] readDFUData(byte[] data);
}
