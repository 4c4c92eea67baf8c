/*
 * Immutable card state; the defaults describe an empty card without settings access.
 */
package com.normetra.mobile.features.dashboard.overview.sensors

data class TemperatureSensorsUiState(
  val sensors: List<TemperatureSensor> = emptyList(),
  val deviceSettingsAccessible: Boolean = false
)
