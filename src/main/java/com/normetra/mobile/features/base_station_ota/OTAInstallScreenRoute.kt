/*
 * Serializable, argument-free singleton that identifies the OTA install screen route.
 */
package com.normetra.mobile.features.base_station_ota

import kotlinx.serialization.Serializable

@Serializable
object OTAInstallScreenRoute
