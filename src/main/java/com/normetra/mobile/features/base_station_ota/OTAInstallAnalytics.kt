/*
 * Callback contract for OTA install events: user clicks, start, skip, failure with an optional
 * reason and response code, download and install phases, and completion.
 */
package com.normetra.mobile.features.base_station_ota

interface OTAInstallAnalytics {
  fun onUpdateLaterClicked()

  fun onOtaStarted()

  fun onOtaSkipped()

  fun onOtaFailure(reason: String?, responseCode: Int?)

  fun onDownloadingStarted()

  fun onDownloadingEnded()

  fun onInstallStarted()

  fun onInstallEnded()

  fun onRetryClicked()

  fun logOtaInstallClickDone()

  fun logOtaCompleted()
}
