/*
 * Holds what a Wi-Fi connect flow shows and uses: the usage type, the device and network details,
 * the country, and the optional connecting and connected images and body text.
 */
package com.normetra.mobile.di

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class WiFiConnectSource(
    val usageType: WiFiConnectUsageType,
    val label: StringResourceType,
    val deviceName: String,
    val wifiName: String?,
    val wifiPassword: String?,
    val country: SsCountry,
    val connectingImage: ImageResource?,
    val connectingBody: StringResourceType?,
    val connectedImage: ImageResource?

)
