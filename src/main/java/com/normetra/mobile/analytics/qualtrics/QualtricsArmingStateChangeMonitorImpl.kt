/*
 * Watches the alarm state of the current location while the activity is alive, and sends a
 * feedback survey intercept when that state changes. start runs one collection on externalScope.
 * That collection follows the activity lifecycle and switches into the transition flow built by
 * monitorQualtricsStateChanges. That flow turns each consecutive pair of distinct alarm states
 * into an intercept, or into nothing. Remote config flags are read once, when the transition flow
 * is built.
 */
package com.normetra.mobile.analytics.qualtrics

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.extensions.pairwise
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import timber.log.Timber

class QualtricsArmingStateChangeMonitorImpl(
  private val activity: ComponentActivity,
  private val locationDetailsRepository: LocationDetailsRepository,
  private val eventsRepository: EventsRepository,
  private val remoteConfigRepository: RemoteConfigRepository,
  private val feedback: Feedback,
  private val externalScope: CoroutineScope,
  private val feedbackCheckUseCase: FeedbackCheckUseCase,
  private val clock: Clock = Clock.System,
) : QualtricsArmingStateChangeMonitor {

  override fun start() {
    // Collection ends on DESTROYED, the only state below INITIALIZED. takeWhile then completes the
    // flow, and flatMapLatest cancels the inner monitor.
    externalScope.launch {
      // distinctUntilChanged followed by takeWhile lets through at most one true value, so the
      // inner flow is built once per start call.
      activity.lifecycle
        .currentStateFlow
        .map { it.isAtLeast(Lifecycle.State.INITIALIZED) } // Keep monitoring until the activity is destroyed
        .distinctUntilChanged()
        .takeWhile { it }
        .onStart { Timber.d("Starting to collect") }
        .onCompletion { Timber.d("Stopped collecting") }
        .flatMapLatest { monitorQualtricsStateChanges() }
        .collect {
          // Only non-null intercepts arrive here, and each is sent together with the activity.
          feedback.sendEvent(activity, it)
        }
    }
  }

  private fun monitorQualtricsStateChanges(): Flow<FeedbackIntercept> {
    // The flags are read only here, so flag changes made after start are not seen by this flow.
    val alarmDisableSurveyEnabled = remoteConfigRepository.isAlarmDisableSurveyEnabled
    val recentlyDisabledAlarmSurveyEnabled = remoteConfigRepository.isRecentlyDisabledAlarmSurveyEnabled

    if (!alarmDisableSurveyEnabled && !recentlyDisabledAlarmSurveyEnabled) {
      // With both surveys off, the empty flow makes flatMapLatest emit nothing until the activity
      // is destroyed.
      return emptyFlow()
    }

    // Because distinctUntilChanged runs before pairwise, every pair is a real change, including
    // changes to or from null when the system is missing.
    return locationDetailsRepository.currentLocationFlow
      .filterNotNull()
      .map { it.system?.alarmState }
      .distinctUntilChanged()
      .pairwise()
      .mapNotNull { (previousAlarmState, alarmState) ->
        when {
          // Leaving ALARM wins over the recent-window check below.
          previousAlarmState == AlarmState.ALARM && alarmDisableSurveyEnabled -> {
            FeedbackIntercept.ALARM_DISARMED
          }

          // Thanks to short-circuiting, the event window is queried only when the previous state
          // was not ALARM and the flag is on.
          previousAlarmState != AlarmState.ALARM &&
            recentlyDisabledAlarmSurveyEnabled &&
            isAlarmEventInRecentWindow(
              eventsRepository = eventsRepository,
              alarmWindow = remoteConfigRepository.recentAlarmSurveyWindow,
              clock = clock,
            ) -> {
            // If this branch fails, the else branch yields the first feedback type that
            // feedbackCheckUseCase accepts; if it accepts none, the result is null and the
            // transition is dropped.
            FeedbackIntercept.ALARM_DISARMED_RECENTLY
          }

          else -> {
            // Use the FeedbackCheckUseCase to pick the first feedback type the user is eligible for
            listOf(
              FeedbackType.OverviewOverallSatisfaction(previousAlarmState, alarmState),
              FeedbackType.OverviewInfoSatisfaction(previousAlarmState, alarmState),
              FeedbackType.OverviewArmDisarmSatisfaction(previousAlarmState, alarmState),
            ).firstNotNullOfOrNull { feedbackType -> feedbackCheckUseCase(feedbackType) }
          }
        }
      }
  }
}
