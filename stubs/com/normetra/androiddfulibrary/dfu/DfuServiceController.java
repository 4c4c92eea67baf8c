// Replacement for the maker's firmware-update library (com.normetra.androiddfulibrary), which cannot
// be had: lets the app abort the update that DfuServiceInitiator.start began.
package com.normetra.androiddfulibrary.dfu;

public class DfuServiceController {
    private volatile boolean aborted;

    DfuServiceController() {
    }

    /** The update stops before its next block and reports onDfuAborted. */
    public void abort() {
        aborted = true;
    }

    public boolean isAborted() {
        return aborted;
    }
}
