/*
 * Immutable record of one sensor's name, serial and nullable temperature reading.
 */
package com.normetra.mobile.features.dashboard.overview.sensors

/**
 * Omitting baseStationVersion gives 3; equality compares all four fields.
 */
data class TemperatureSensor(val name: String, val serial: String, val temperature: Int?, val baseStationVersion: Int = 3)
