/*
 * Serializable singleton route with no arguments; equality and toString come from its data object
 * form.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
data object ScanForDevicesRoute
