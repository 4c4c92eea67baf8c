/*
 * Immutable snapshot of what the scan screen renders: found networks, manual-entry and skip flags,
 * display texts, an optional troubleshoot URL and an optional familiar network.
 */
package com.normetra.mobile.wifi_scan.ui.scan_screen

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.StringResourceType.ContentfulStringId
import com.normetra.mobile.core.models.StringResourceType.LocalStringResource
import com.normetra.mobile.features.wifi_scan.R
import com.normetra.mobile.wifi_scan.data.WifiScanResult

/**
 * deviceName alone has no default, so it is the only argument a caller must pass. The texts are
 * StringResourceType values, so each can hold a local string resource, a literal or a Contentful
 * id. notSeeingWifiContent defaults to a Contentful id taken from
 * WifiScanViewModel.NotSeeingWifiContent.
 */
data class WifiScanUiState(
    val ssidList: List<WifiScanResult> = emptyList(),
    val showManualEntry: Boolean = false,
    val showSkip: Boolean = false,
    val label: StringResourceType = LocalStringResource(CharSequenceHolder.Value("")),
    val headLine: StringResourceType = LocalStringResource(
        CharSequenceHolder.Resource(R.string.searching_wifi_networks)
    ),
    val body: StringResourceType = LocalStringResource(
        CharSequenceHolder.Resource(R.string.searching_wifi_network_body)
    ),
    val linkText: StringResourceType = LocalStringResource(
        CharSequenceHolder.Resource(R.string.not_seeing_your_network)
    ),
    val notSeeingWifiContent: StringResourceType = ContentfulStringId(
        WifiScanViewModel.NotSeeingWifiContent.value
    ),
    val troubleshootUrl: String? = null,
    val familiarSsid: WifiScanResult? = null,
    val deviceName: String,
)
