// Replacement for the maker's firmware-update library (com.normetra.androiddfulibrary), which cannot
// be had: told when a block handed to DFUCommunicationHelper.writeDFUData has been written.
package com.normetra.androiddfulibrary;

public interface DFUResultCallback {
    void onWriteCompleted();
}
