package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.responses.SS2Sensor

/**
 * True if at least one sensor slot in the list is still empty.
 */
fun List<SS2Sensor>.canAddMoreSensors(): Boolean {
  // An empty list returns false.
  return this.any { it.isEmpty() }
}
