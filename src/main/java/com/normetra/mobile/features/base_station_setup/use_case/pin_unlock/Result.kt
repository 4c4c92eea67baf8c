/*
 * Final unlock outcome: attempts made, whether a master PIN was used and, on Failure, the last
 * reason name.
 */
package com.normetra.mobile.features.base_station_setup.use_case.pin_unlock

sealed class Result(
  val attempts: Int,
  val masterPinUsed: Boolean
) {
  class Success(
    attempts: Int,
    masterPinUsed: Boolean
  ) : Result(attempts, masterPinUsed)

  class Failure(
    attempts: Int,
    masterPinUsed: Boolean,
    val reason: String?
  ) : Result(attempts, masterPinUsed)
}
