/*
 * Builds and sends analytics for the interactive alarm screen, turning the current
 * InteractiveAlarmState and the device's network details into key–value parameter lists. Every
 * extension on AnalyticsRepository goes through the internal getBaseParams. It reads the alarm
 * fields from the state, derives a phase type from category, sensor, phase, interaction source and
 * dispatch state, and appends the connection type and signal strength. logInteractiveAlarmActions
 * also classifies the HTTP code or exception of an alarm action and the signal that was sent, and
 * adds these after the base parameters. The functions hold no state of their own; each call reads
 * the state and connectivity it is given.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes
import com.normetra.mobile.data.models.extensions.isPanicSensor
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.features.alarm_screen.interactive_alarm.isOdmon
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchState
import com.normetra.mobile.network.apphubservice.enums.AlarmDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDispositionReason
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringState
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal
import java.io.IOException

/**
 * Declares one logging call per alarm-screen interaction, with arguments only where the event
 * needs extra context.
 */
interface InteractiveAlarmAnalytics {
    fun logAlarmScreenViewed()

    fun logSendHelpUndoRequestTapped()

    fun logAlarmScreenGoLiveTapped(camera: SsCamera)

    fun logAlarmScreenAccordionRowClicked(type: FactAndQuestionTypes)

    fun logCancelAlarmDialogNoTapped()

    fun logCancelAlarmDialogYesTapped()

    fun logHelpPhaseViewed()

    fun logDismissPhaseViewed()

    fun logTimelineEventTapped(
        isExpanded: Boolean,
        index: Int,
        timelineSize: Int,
        rowRecordingCount: Int
    )

    fun logTimelinePreviewTapped()

    fun logTimelineShowMoreTapped(isExpanded: Boolean)

    fun logCancelAlarmRequestingViewed()

    fun logSendHelpTapped()

    fun logDisarmMySystemTapped()

    fun logErrorDialogTryAgainTapped(action: AlarmScreenDialogActions)

    fun logErrorScreenViewed(errorReason: AlarmScreenErrorReason)

    fun logErrorScreenTryAgainTapped()

    fun logDispatchFailedScreenViewed()

    fun logErrorScreenLearnMoreTapped()

    fun logDisarmMySystemConfirmed()
}

/**
 * Any state that is not an Alarm, and any interaction source outside the seven listed, is reported
 * as UNKNOWN.
 */
internal fun InteractiveAlarmState.toSourceAnalytics(): AlarmAnalyticsInteractionSources =
  when (this) {
    is InteractiveAlarmState.Alarm -> when (status.interactionSource) {
      AlarmInteractionSource.App -> AlarmAnalyticsInteractionSources.APP
      AlarmInteractionSource.Text -> AlarmAnalyticsInteractionSources.TEXT
      AlarmInteractionSource.Phone -> AlarmAnalyticsInteractionSources.PHONE_CALL
      AlarmInteractionSource.KeyPad -> AlarmAnalyticsInteractionSources.KEYPAD
      AlarmInteractionSource.KeyFob -> AlarmAnalyticsInteractionSources.KEY_FOB
      AlarmInteractionSource.NoResponse -> AlarmAnalyticsInteractionSources.NO_RESPONSE
      AlarmInteractionSource.WrongSafeword -> AlarmAnalyticsInteractionSources.WRONG_SAFE_WORD
      else -> AlarmAnalyticsInteractionSources.UNKNOWN
    }
    else -> AlarmAnalyticsInteractionSources.UNKNOWN
  }

/**
 * The phase is picked first by alarm category, then by whether the sensor is a panic sensor, then
 * by UI phase. For example, a Burglary from a non-panic sensor in the TRIGGER phase with dispatch
 * state Requested gives BURGLARY_DISPATCHED. The same alarm in SEND_HELP with source WrongSafeword
 * gives BURGLARY_NO_SAFE_WORD.
 */
private fun AlarmStatusUi.toPhaseAnalytics(): AlarmAnalyticsPhaseType {
  val isPanic = sensorType.isPanicSensor()
  return when (alarmType) {
    AlarmCategory.Fire -> if (isPanic) {
      if (alarmPhase == AlarmPhaseUi.SEND_HELP) AlarmAnalyticsPhaseType.PANIC_FIRE_HELP_REQUESTED
      else AlarmAnalyticsPhaseType.PANIC_FIRE
    } else {
      if (alarmPhase == AlarmPhaseUi.SEND_HELP) AlarmAnalyticsPhaseType.FIRE_RESIDENTIAL_HELP_REQUESTED
      else if (alarmPhase == AlarmPhaseUi.DISMISS) AlarmAnalyticsPhaseType.FIRE_RESIDENTIAL_DISMISS
      else AlarmAnalyticsPhaseType.FIRE_RESIDENTIAL
    }

    AlarmCategory.Medical -> if (isPanic) {
      if (alarmPhase == AlarmPhaseUi.SEND_HELP) AlarmAnalyticsPhaseType.PANIC_MEDICAL_HELP_REQUESTED
      else AlarmAnalyticsPhaseType.PANIC_MEDICAL
    } else {
      AlarmAnalyticsPhaseType.PANIC_MEDICAL
    }

    AlarmCategory.Panic -> if (isPanic) {
      if (alarmPhase == AlarmPhaseUi.SEND_HELP) AlarmAnalyticsPhaseType.PANIC_HELP_REQUESTED
      else AlarmAnalyticsPhaseType.PANIC
    } else {
      AlarmAnalyticsPhaseType.PANIC
    }

    AlarmCategory.Burglary -> if (isPanic) {
      // The WrongSafeword test has to come before the plain SEND_HELP test, or the no-safe-word
      // case would be reported as help requested.
      if (alarmPhase == AlarmPhaseUi.SEND_HELP && interactionSource == AlarmInteractionSource.WrongSafeword) {
        AlarmAnalyticsPhaseType.PANIC_BURGLARY_NO_SAFE_WORD
      } else if (alarmPhase == AlarmPhaseUi.SEND_HELP) {
        AlarmAnalyticsPhaseType.PANIC_BURGLARY_HELP_REQUESTED
      } else {
        AlarmAnalyticsPhaseType.PANIC_BURGLARY
      }
    } else {
      if (alarmPhase == AlarmPhaseUi.SEND_HELP && interactionSource == AlarmInteractionSource.WrongSafeword) {
        AlarmAnalyticsPhaseType.BURGLARY_NO_SAFE_WORD
      } else if (alarmPhase == AlarmPhaseUi.SEND_HELP) {
        AlarmAnalyticsPhaseType.BURGLARY_HELP_REQUESTED
      } else if (alarmPhase == AlarmPhaseUi.DISMISS) {
        AlarmAnalyticsPhaseType.BURGLARY_CANCEL
      } else if (alarmPhase == AlarmPhaseUi.TRIGGER && alarmState == AlarmDispatchState.Requested) {
        AlarmAnalyticsPhaseType.BURGLARY_DISPATCHED
      } else {
        AlarmAnalyticsPhaseType.BURGLARY
      }
    }

    // These categories map to one value each, whatever the sensor or phase.
    AlarmCategory.HighTemperature -> AlarmAnalyticsPhaseType.HEAT
    AlarmCategory.LowTemperature -> AlarmAnalyticsPhaseType.FREEZE
    AlarmCategory.CarbonMonoxide -> AlarmAnalyticsPhaseType.CARBON
    AlarmCategory.Water -> AlarmAnalyticsPhaseType.WATER
    else -> AlarmAnalyticsPhaseType.UNKNOWN
  }
}

/**
 * Sends one event per alarm action: the action signal picks the event, and a null signal means the
 * user went back to the overview.
 */
fun AnalyticsRepository.logInteractiveAlarmActions(
  alarmState: InteractiveAlarmState,
  connectivityRepository: ConnectivityRepository,
  alarmActionSignal: InteractiveAlarmActionSignal?,
  code: Int?,
  error: Exception?,
) {
  val analyticsResponse = responseToAnalytics(code, error)
  val analyticsSignal =
    if (error == null && alarmActionSignal != null) {
      when (alarmActionSignal) {
        InteractiveAlarmActionSignal.RequestHelp -> AlarmAnalyticsSignalType.HELP_REQUESTED
        InteractiveAlarmActionSignal.CancelAlarm -> AlarmAnalyticsSignalType.CANCEL
        InteractiveAlarmActionSignal.DisarmRequest -> AlarmAnalyticsSignalType.DISARM
        else -> null
      }
    } else {
      AlarmAnalyticsSignalType.NO_SIGNAL
    }

  // The base alarm and network parameters come first, and the signal entries that are not null are
  // appended after them.
  val params = alarmState.getBaseParams(connectivityRepository) + getSignalParams(
    signal = analyticsSignal,
    response = analyticsResponse,
  )

  when (alarmActionSignal) {
    null -> AnalyticsEvent.AlarmScreen_BackToOverview
    InteractiveAlarmActionSignal.RequestHelp -> AnalyticsEvent.AlarmScreen_SendHelp_Requested
    InteractiveAlarmActionSignal.CancelAlarm -> AnalyticsEvent.AlarmScreen_Cancel_Requested
    InteractiveAlarmActionSignal.DisarmRequest -> AnalyticsEvent.AlarmScreen_Disarm_Requested
  }.also { event ->
    send(
      event,
      *params.toTypedArray(),
    )
  }
}

fun AnalyticsRepository.logAlarmScreenPollingTriggered(
  alarmState: InteractiveAlarmState,
  connectivityRepository: ConnectivityRepository,
) {
  val baseParams = alarmState.getBaseParams(connectivityRepository)
  send(AnalyticsEvent.AlarmScreen_Network_PollingDetails, *baseParams.toTypedArray())
}

fun AnalyticsRepository.logAlarmScreenPolledStaleData(
  alarmState: InteractiveAlarmState,
  connectivityRepository: ConnectivityRepository,
  isFromPolling: Boolean,
) {
  // Stale data is logged only for polled responses; other calls send nothing.
  if (isFromPolling) {
    val baseParams = alarmState.getBaseParams(connectivityRepository)
    send(AnalyticsEvent.AlarmScreen_Network_StaleData, *baseParams.toTypedArray())
  }
}

fun AnalyticsRepository.logDisarmRequestProcess(
  alarmState: InteractiveAlarmState,
  connectivityRepository: ConnectivityRepository,
  didSucceed: Boolean,
) {
  // didSucceed is placed ahead of the base parameters in the sent list.
  send(
    AnalyticsEvent.AlarmScreen_Disarm_Action_Processed,
    *listOf("didSucceed" to didSucceed)
        .plus(alarmState.getBaseParams(connectivityRepository))
        .toTypedArray(),
  )
}

/**
 * A status code wins over the exception, and a null code falls through every range test. 409 is
 * checked before the 400..499 range so that it is reported as CONFLICTING rather than
 * FAILURE_CLIENT. An exception that is neither an IOException nor a RuntimeException gives null,
 * and that null is dropped later.
 */
private fun responseToAnalytics(code: Int?, error: Exception?) =
  when {
    code in 200..299 -> AlarmAnalyticsSignalResponse.SUCCESS
    code == 409 -> AlarmAnalyticsSignalResponse.CONFLICTING
    code in 400..499 -> AlarmAnalyticsSignalResponse.FAILURE_CLIENT
    code in 500..599 -> AlarmAnalyticsSignalResponse.FAILURE_SERVER
    error is IOException -> AlarmAnalyticsSignalResponse.FAILURE_NETWORK
    error is RuntimeException -> AlarmAnalyticsSignalResponse.PARSE_FAILURE
    else -> null
  }

/**
 * Network entries are added only when RSSI info is available, and rssi_mobile only when its value
 * is not null. An Error state has no practice-mode or monitoring-disposition data and always uses
 * the UNKNOWN phase. Any other non-Alarm state passes only a null uuid, so its category stays null
 * and no phase_type entry is produced.
 */
internal fun InteractiveAlarmState.getBaseParams(
  connectivityRepository: ConnectivityRepository,
): List<Pair<String, Any?>> {
  val networkInfo = connectivityRepository.getNetworkRssiInfo()?.let {
    val networkInfoList = mutableListOf<Pair<String, Any>>(
      "connection_type" to Analytics.getNetworkTypeAnalyticsName(it.networkType),
    )
    it.rssi?.let { rssi -> networkInfoList.add("rssi_mobile" to rssi) }
    networkInfoList
  } ?: emptyList()

  val alarmInfo = when (this) {
    is InteractiveAlarmState.Alarm -> getBaseParams(
      alarmUuid = status.uuid,
      phaseType = getPhaseTypes(status),
      isInPracticeMode = status.isInPracticeMode,
      monitoringState = status.monitoringState,
      monitoringDisposition = status.monitoringDisposition,
      alarmDisposition = status.alarmDisposition,
      dispositionReason = status.dispositionReason,
      alarmCategory = status.alarmType,
      alarmExperienceState = status.alarmExperienceState,
      alarmExperienceStateArray = status.alarmExperienceStateArray,
    )
    is InteractiveAlarmState.Error -> getBaseParams(
      alarmUuid = uuid,
      phaseType = AlarmAnalyticsPhaseType.UNKNOWN,
      isInPracticeMode = null,
      monitoringState = monitoringState,
      monitoringDisposition = null,
      alarmDisposition = alarmDisposition,
      dispositionReason = dispositionReason,
      alarmCategory = alarmType,
    )
    else ->
      getBaseParams(
        alarmUuid = null,
        phaseType = AlarmAnalyticsPhaseType.UNKNOWN,
      )
  }

  return alarmInfo + networkInfo
}

/**
 * Assembles the alarm-specific parameter pairs; the network entries are added by the caller after
 * these.
 */
private fun getBaseParams(
  alarmUuid: String?,
  phaseType: AlarmAnalyticsPhaseType,
  isInPracticeMode: Boolean? = null,
  monitoringState: AlarmMonitoringState? = null,
  monitoringDisposition: AlarmMonitoringDisposition? = null,
  alarmDisposition: AlarmDisposition? = null,
  dispositionReason: AlarmMonitoringDispositionReason? = null,
  alarmCategory: AlarmCategory? = null,
  alarmExperienceState: AlarmExperienceState? = null,
  alarmExperienceStateArray: List<AlarmExperienceState>? = null,
): List<Pair<String, Any?>> {
  // null when the category is unknown, so neither the ODMon-only nor the phase entries are sent
  val isODMonitoringAlarm = alarmCategory?.isOdmon()
  // uuid, practice mode and category are dropped when null. The four monitoring and disposition
  // entries are always present, even with a null value. The phase type goes out only when the
  // category is known not to be ODMon.
  return listOfNotNull(
    ("alarm_uuid" to alarmUuid).takeIf { it.second != null },
    ("is_in_practice" to isInPracticeMode).takeIf { it.second != null },
    "state" to monitoringState,
    "monitoringDisposition" to monitoringDisposition,
    "disposition" to alarmDisposition,
    "dispositionReason" to dispositionReason,
    ("category" to alarmCategory).takeIf { it.second != null },
    ("alarm_experience_state" to alarmExperienceState).takeIf { isODMonitoringAlarm == true },
    ("alarm_experience_state_array" to alarmExperienceStateArray).takeIf { isODMonitoringAlarm == true },
    ("phase_type" to phaseType).takeIf { isODMonitoringAlarm == false },
  )
}

/**
 * Converts each enum to its string value and keeps only non-null entries. For example, a null
 * signal with SUCCESS yields just signal_response.
 */
internal fun getSignalParams(
  signal: AlarmAnalyticsSignalType?,
  response: AlarmAnalyticsSignalResponse?,
): List<Pair<String, String?>> =
  listOf(
    "signal_type" to signal?.value,
    "signal_response" to response?.value,
  ).filter { it.second != null }.toList()

/**
 * A missing status is reported as the UNKNOWN phase.
 */
private fun getPhaseTypes(alarmStatus: AlarmStatusUi?): AlarmAnalyticsPhaseType =
  alarmStatus?.toPhaseAnalytics() ?: AlarmAnalyticsPhaseType.UNKNOWN
