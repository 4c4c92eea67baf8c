/*
 * Bundles the camera details and completion flag that the setup screen is launched with.
 */
package com.normetra.mobile.features.wifi_networks_setup

import com.normetra.mobile.network.common.enums.SsCameraModel

data class WiFiNetworkSetupInput(val cameraModel: SsCameraModel, val cameraUuid: String, val finishOnCompletion: Boolean)
