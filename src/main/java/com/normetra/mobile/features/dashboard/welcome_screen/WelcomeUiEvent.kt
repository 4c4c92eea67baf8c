/*
 * Sealed, so a when over these events is exhaustive: ShowSurvey carries nothing, and
 * LaunchMonitoringAction wraps one MonitoringAction.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

sealed class WelcomeUiEvent {
  data object ShowSurvey : WelcomeUiEvent()

  data class LaunchMonitoringAction(val monitoringAction: MonitoringAction) : WelcomeUiEvent()
}
