package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.common.SS3Sensor

/**
 * Same suffix match as for PbSensorV3, so an empty serial matches any camera.
 */
fun SS3Sensor.matchesCamera(camera: PbCamera): Boolean = camera.uuid.takeLast(serial.length).contains(serial, ignoreCase = true)

/**
 * True while the list holds fewer than 100 sensors.
 */
fun List<SS3Sensor>.canAddMoreSensors(): Boolean {
  // Counts list entries, not empty slots, which differs from the SS2 check.
  return size < 100
}
