/*
 * Holds the settings for the flow that moves a base station to a new Wi-Fi network, with defaults
 * for the base station model, its images, texts, timing and scan options.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Only country and networkScanSupported must be passed; every other value has a default. The
 * deviceName default is built from model, so passing a different model without a deviceName gives
 * that model's name from getSS3Name(false). showManualEntryAfter defaults to five seconds.
 * networkSsid and networkPassword stay null unless a caller provides them.
 */
data class BaseStationNetworkChangeNavGraphSetup(
    val country: SsCountry,
    val model: PbSensorType = PbSensorType.BASE_STATION,
    val deviceName: CharSequenceHolder = CharSequenceHolder.Resource(model.getSS3Name(false)),
    val label: CharSequenceHolder = CharSequenceHolder.Resource(R.string.base_station_wifi),
    val is5GSupported: Boolean = false,
    val connectingImage: LocalImageResource = LocalImageResource(R.drawable.il_base_station_ss3_full_white),
    val connectedImage: LocalImageResource = LocalImageResource(R.drawable.il_base_station_wifi_bubble),
    val connectingBody: StringResourceType = StringResourceType.LocalStringResource(
        CharSequenceHolder.Resource(R.string.camera_install_connecting_to_wifi_tip_text)
    ),
    val troubleshootUrl: String? = "https://support.vendor.example/articles/base-station/cant-connect-base-station-to-wifi-during-setup/64f898ada02a5e33748bca5f",
    val showManualEntryAfter: Duration = 5.toDuration(DurationUnit.SECONDS),
    val showWifiScanSkipButton: Boolean = false,
    val networkScanSupported: Boolean,
    val networkSsid: String? = null,
    val networkPassword: String? = null,
)
