/*
 * Closed set of bottom-sheet kinds for the scan screen: three stateless singletons, plus
 * FamiliarSsid, which carries its scan result.
 */
package com.normetra.mobile.wifi_scan.ui.scan_screen

import com.normetra.mobile.wifi_scan.data.WifiScanResult

internal sealed class WifiScanBottomSheetType {
    data object NotSeeingYourNetwork : WifiScanBottomSheetType()

    data object Injected : WifiScanBottomSheetType()

    data object None : WifiScanBottomSheetType()

    data class FamiliarSsid(val wifiScanResult: WifiScanResult) : WifiScanBottomSheetType()
}
