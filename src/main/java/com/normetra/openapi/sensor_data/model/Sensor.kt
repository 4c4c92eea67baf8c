/*
 * Holds one sensor's readings and device details as a serializable record; serial, type, status
 * and flags have no defaults and must be present when decoding, while every other field defaults
 * to null.
 */
package com.normetra.openapi.sensor_data.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Sensor(
  val serial: String,
  val type: Int,
  @Contextual val status: Any?,
  @Contextual val flags: Any?,
  val name: String? = null,
  @Contextual val setting: Any? = null,
  val lastRF: Int? = null,
  val timestamp: Int? = null,
  val rssi: Int? = null,
  val freqOffEst: Int? = null,
  val sroInd: Int? = null,
  val wdtCount: Int? = null,
  val version: String? = null,
  val nonce: Int? = null,
  val rebootCnt: Int? = null,
  val deviceGroupID: Int? = null,
  val firmwareVersion: String? = null,
  val bootVersion: String? = null,
  val battery: SensorBattery? = null,
  val sensorRssi: SensorRssi? = null,
  @Contextual val lastSensorMetricsEvent: OffsetDateTime? = null
)
