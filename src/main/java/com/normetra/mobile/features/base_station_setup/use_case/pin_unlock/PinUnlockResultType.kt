package com.normetra.mobile.features.base_station_setup.use_case.pin_unlock

/**
 * Only FAILED leads to another attempt; FAILED_FATALLY stops at once, whatever the attempt count.
 */
internal enum class PinUnlockResultType {
  // Unlock is successful
  SUCCESS,

  // Unlock failed but further retry can be successful
  FAILED,

  // Unlock failed and no further attempt should be made
  FAILED_FATALLY
}
