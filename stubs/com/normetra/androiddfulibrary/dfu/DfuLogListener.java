// Replacement for the maker's firmware-update library (com.normetra.androiddfulibrary), which cannot
// be had: the log lines of an update.
package com.normetra.androiddfulibrary.dfu;

public interface DfuLogListener {
    void onLogEvent(String deviceAddress, int level, String message);
}
