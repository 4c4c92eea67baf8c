/*
 * Serializable singleton route with no arguments; as a data object it has exactly one instance and
 * a readable toString.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
data object DeviceConnectedRoute
