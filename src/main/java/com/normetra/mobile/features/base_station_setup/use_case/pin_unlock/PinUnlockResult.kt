/*
 * Outcome of a single PIN unlock attempt, with an optional failure reason name.
 */
package com.normetra.mobile.features.base_station_setup.use_case.pin_unlock

internal data class PinUnlockResult(
  val resultType: PinUnlockResultType,
  val failureReason: String? = null
)
