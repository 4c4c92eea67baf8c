/*
 * Parameterless route to the base-station WiFi provisioning screen.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
public data object ConnectToBaseStationWiFiRoute
