/*
 * Lists the states a terms download screen can report: loading, load or download errors and
 * successes, or Idle.
 */
package com.normetra.mobile.features.beta_hub.onboarding

enum class BetaHubTermsServiceDownloadEvent {
  Loading,
  LoadError,
  LoadingSuccess,
  DownloadError,
  Idle,
  DownLoadSuccess
}
