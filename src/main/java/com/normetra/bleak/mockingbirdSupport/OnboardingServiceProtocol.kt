package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import java.io.IOException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.io.Sink

interface OnboardingServiceProtocol {

  /**
   * Declares IOException for Java callers; the returned Flow reports progress and failures as
   * OnboardingProgress values.
   */
  @Throws(IOException::class)
  fun performOnboardingWithProgress(
    wifiCredentials: WifiCredentials,
    setup: Setup
  ): Flow<OnboardingProgress>

  @Throws(NotImplementedError::class, IllegalStateException::class, IOException::class)
  suspend fun fetchLogs(
    sink: Sink,
    progressChannel: SendChannel<Float>? = null
  )
}
