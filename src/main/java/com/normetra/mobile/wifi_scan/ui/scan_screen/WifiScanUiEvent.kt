/*
 * One-off scan screen events; WifiNotFound, the only case, carries no data.
 */
package com.normetra.mobile.wifi_scan.ui.scan_screen

sealed class WifiScanUiEvent {
    object WifiNotFound : WifiScanUiEvent()
}
