package com.normetra.mobile.features.base_station_setup.use_case.pin_unlock

import java.util.concurrent.CompletableFuture

interface PinUnlockAfterWiFiSetup {
  /**
   * Requests a PIN unlock of the base station after Wi-Fi setup.
   *
   * @param sid Base station SID
   * @param masterPin Current saved master PIN for station, null if station does not have a master
   * PIN
   * @param extendedSerial The base station serial
   */
  fun requestPinUnlockFuture(
    sid: String,
    masterPin: String?,
    extendedSerial: String?
  ): CompletableFuture<Result>

  /**
   * Suspending form of requestPinUnlockFuture, with the same arguments and the same retry
   * behaviour.
   */
  suspend fun requestPinUnlock(
    sid: String,
    masterPin: String?,
    extendedSerial: String?
  ): Result
}
