/*
 * Runs the base station PIN unlock as a coroutine and retries non-fatal failures.
 * requestPinUnlockFuture wraps requestPinUnlock for callers that need a CompletableFuture.
 * requestPinUnlock opens the "bs_setup_pin_unlock" span around execute, so every attempt's event
 * lands in that one span. execute turns each listener-based attempt into a PinUnlockResult and
 * then returns Success, returns Failure, or waits and tries again.
 */
package com.normetra.mobile.features.base_station_setup.use_case.pin_unlock

import com.normetra.mobile.analytics.ssotel.SsOtelRepository
import com.normetra.mobile.data.network.manager.pin_unlock.PinUnlockManager
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockResultType.FAILED
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockResultType.FAILED_FATALLY
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockResultType.SUCCESS
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason.INCORRECT_MASTER_PIN
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason.TOO_MANY_REQUESTS
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.future.future
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Requests a PIN unlock of the base station after Wi-Fi setup, retrying automatically after
 * non-fatal failures up to a maximum number of attempts.
 */
class PinUnlockAfterWiFiSetupUseCase(
  private val pinUnlockManager: PinUnlockManager,
  private val ssOtelRepository: SsOtelRepository,
  private val externalScope: CoroutineScope
) : PinUnlockAfterWiFiSetup {

  /**
   * Runs in externalScope on the main dispatcher, so the work follows that scope's lifetime rather
   * than the caller's; the future completes with the same Result the suspend version returns.
   */
  override fun requestPinUnlockFuture(
    sid: String,
    masterPin: String?,
    extendedSerial: String?
  ): CompletableFuture<Result> = externalScope.future(Dispatchers.Main) {
    requestPinUnlock(sid, masterPin, extendedSerial)
  }

  override suspend fun requestPinUnlock(
    sid: String,
    masterPin: String?,
    extendedSerial: String?
  ): Result {
    ssOtelRepository.addSpan(spanName = "bs_setup_pin_unlock")
    // Counting starts at 1, so attempts in the returned Result equals the number of manager calls
    // made.
    val result = execute(sid, masterPin, extendedSerial, 1)
    ssOtelRepository.endSpan(spanName = "bs_setup_pin_unlock")
    return result
  }

  private suspend fun execute(
    sid: String,
    masterPin: String?,
    extendedSerial: String?,
    attemptCount: Int
  ): Result {
    val result = attemptPinUnlock(sid, masterPin, extendedSerial)
    // A non-null masterPin marks the master PIN path; this flag goes into both Success and
    // Failure.
    val isMasterPinLock = masterPin != null

    // With MAX_ATTEMPTS 5 and a 10 s delay, four FAILED results followed by a fifth give
    // Failure(attempts = 5) after at least 40 s of waiting; FAILED_FATALLY stops on whichever
    // attempt it occurs.
    return when {
      result.resultType == SUCCESS -> {
        ssOtelRepository.addEventToCurrentSpan(eventName = "bs_setup_pin_unlock_success")
        Result.Success(attempts = attemptCount, masterPinUsed = isMasterPinLock)
      }

      (result.resultType == FAILED_FATALLY || attemptCount >= MAX_ATTEMPTS) -> {
        ssOtelRepository.addEventToCurrentSpan(
          eventName = "bs_setup_pin_unlock_failed",
          "reason" to result.failureReason
        )
        Result.Failure(
          attempts = attemptCount,
          masterPinUsed = isMasterPinLock,
          reason = result.failureReason
        )
      }

      else -> {
        ssOtelRepository.addEventToCurrentSpan(eventName = "bs_setup_pin_unlock_auto_retry")
        delay(DELAY_BETWEEN_ATTEMPTS)
        // Each call passes attemptCount + 1, so the recursion depth is bounded by MAX_ATTEMPTS.
        execute(sid, masterPin, extendedSerial, attemptCount + 1)
      }
    }
  }

  /**
   * Suspends until the manager calls a listener method, which resumes with a PinUnlockResult;
   * failures keep the PinUnlockReason name as a string.
   */
  private suspend fun attemptPinUnlock(
    sid: String,
    masterPin: String?,
    extendedSerial: String?
  ): PinUnlockResult =
    suspendCancellableCoroutine { continuation ->
      pinUnlockManager.attemptPinUnlock(
        sid,
        masterPin,
        extendedSerial,
        object : PinUnlockManager.Listener {
          override fun onPinUnlockSuccessful() {
            continuation.resume(PinUnlockResult(resultType = SUCCESS))
          }

          override fun onPinUnlockIncorrect(numberOfAttemptsRemaining: Int?) {
            // Treated as fatal so no automatic retry is made.
            onError(FAILED_FATALLY, INCORRECT_MASTER_PIN)
          }

          override fun onLockedOut(cooldownWindowSeconds: Int?) {
            // Treated as fatal so no automatic retry is made.
            onError(FAILED_FATALLY, TOO_MANY_REQUESTS)
          }

          override fun onPinUnlockError(errorReason: PinUnlockReason) {
            onError(FAILED, errorReason)
          }

          private fun onError(
            pinUnlockResultType: PinUnlockResultType,
            failureReason: PinUnlockReason
          ) {
            continuation.resume(
              PinUnlockResult(resultType = pinUnlockResultType, failureReason = failureReason.name)
            )
          }
        }
      )
    }
}
