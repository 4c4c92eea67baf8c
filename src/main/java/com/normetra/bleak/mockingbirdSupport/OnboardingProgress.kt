/*
 * Closed set of states an onboarding run can emit: idle, the setup, Wi-Fi, key-exchange and
 * connectivity steps, then Complete or Failed, plus voltage readings. The data-free states are
 * singleton objects, and the states that carry data are data classes, so two states compare equal
 * when their contents match.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.DeviceData

sealed interface OnboardingProgress {
  data object Idle : OnboardingProgress {
    /**
     * Singleton states print just their name when logged.
     */
    override fun toString(): String = "Idle"
  }
  data object SendingSetup : OnboardingProgress {
    override fun toString(): String = "SendingSetup"
  }
  data object SendingWifiCredentials : OnboardingProgress {
    override fun toString(): String = "SendingWifiCredentials"
  }
  data object ExchangingKeys : OnboardingProgress {
    override fun toString(): String = "ExchangingKeys"
  }
  data object WaitingForWifiConnected : OnboardingProgress {
    override fun toString(): String = "WaitingForWifiConnected"
  }
  data object WaitingForInternetConnected : OnboardingProgress {
    override fun toString(): String = "WaitingForInternetConnected"
  }
  /**
   * The only state that carries the device's DeviceData.
   */
  data class ReceivedDeviceIdentification(val deviceData: DeviceData) : OnboardingProgress
  data object WaitingForBackendConnected : OnboardingProgress {
    override fun toString(): String = "WaitingForBackendConnected"
  }
  /**
   * OnboardingError covers both a status error and a thrown exception, so either kind of failure
   * ends up in this one state.
   */
  data class Failed(val error: OnboardingError) : OnboardingProgress
  data object Complete : OnboardingProgress {
    override fun toString(): String = "Complete"
  }
  /**
   * Unlike VoltageWarning, a voltage error also records whether it was bypassed.
   */
  data class VoltageError(val error: OnboardingError, val isBypassed: Boolean) : OnboardingProgress
  data class VoltageWarning(val warning: OnboardingError) : OnboardingProgress
  data object VoltageGood : OnboardingProgress {
    override fun toString(): String = "VoltageGood"
  }
}
