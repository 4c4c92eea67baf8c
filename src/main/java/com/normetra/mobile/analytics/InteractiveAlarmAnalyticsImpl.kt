/*
 * Turns alarm screen user actions into analytics events sent through AnalyticsRepository. Each
 * public method reads the current InteractiveAlarmState from the experience repository at the
 * moment it is called. It builds a base parameter list from that state and the connectivity
 * repository, appends pairs specific to the event, and spreads the list into send. The class holds
 * only its three repositories and no state between calls, so call order does not matter. Each
 * event reflects whatever state the repository holds when its method runs.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.models.extensions.getCameraBaseAnalyticsParams
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

class InteractiveAlarmAnalyticsImpl (
    private val alarmRepository: InteractiveAlarmExperienceRepository,
    private val analytics: AnalyticsRepository,
    private val connectivityRepository: ConnectivityRepository,
) : InteractiveAlarmAnalytics {

    /**
     * Sends the base parameters alone; the spread turns the list into the vararg pairs that send
     * takes.
     */
    override fun logAlarmScreenViewed() {
        val params = getAlarmStatus().getBaseParams(connectivityRepository)
        analytics.send(
            AnalyticsEvent.AlarmScreen_Alarm_Viewed,
            *params.toTypedArray()
        )
    }



    override fun logSendHelpTapped() {
        val params = getAlarmStatus().getBaseParams(connectivityRepository)
        analytics.send(
            AnalyticsEvent.AlarmScreen_SendHelp_Tapped,
            *params.toTypedArray()
        )
    }

    override fun logCancelAlarmDialogYesTapped() {
        // The Yes and No cancel dialog events send identical parameters, the base list plus CANCEL
        // signal parameters built with a null second argument, and differ only in the event
        // constant.
        val params = getAlarmStatus().getBaseParams(connectivityRepository) + getSignalParams(AlarmAnalyticsSignalType.CANCEL, null)
        analytics.send(
            AnalyticsEvent.AlarmScreen_CancelAlarm_Yes_Tapped,
            *params.toTypedArray()
        )
    }

    override fun logCancelAlarmDialogNoTapped() {
        val params = getAlarmStatus().getBaseParams(connectivityRepository) + getSignalParams(AlarmAnalyticsSignalType.CANCEL, null)
        analytics.send(
            AnalyticsEvent.AlarmScreen_CancelAlarm_No_Tapped,
            *params.toTypedArray()
        )
    }

    override fun logSendHelpUndoRequestTapped() {
        val params = getAlarmStatus().getBaseParams(connectivityRepository)
        analytics.send(
            AnalyticsEvent.AlarmScreen_UndoReq_Tapped,
            *params.toTypedArray()
        )
    }

    override fun logHelpPhaseViewed() {
        val params = getAlarmStatus().getBaseParams(connectivityRepository)
        analytics.send(
            AnalyticsEvent.AlarmScreen_Dispatched_Viewed,
            *params.toTypedArray()
        )
    }

    override fun logDismissPhaseViewed() {
        // The alarm state is read twice here, once for the base params and once for the "method"
        // value, and each read takes the repository's value at that moment.
        val params = getAlarmStatus().getBaseParams(connectivityRepository) +
            listOf("method" to getAlarmStatus().toSourceAnalytics())
        analytics.send(
            AnalyticsEvent.AlarmScreen_Canceled_Viewed,
            *params.toTypedArray()
        )
    }

    override fun logDisarmMySystemTapped() {
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository)
        // Both disarm events append DISARM signal parameters with a null second argument to the
        // base list.
        val signalParams = baseParams + getSignalParams(AlarmAnalyticsSignalType.DISARM, null)
        analytics.send(
            AnalyticsEvent.AlarmScreen_Disarm_No_Tapped,
            *signalParams.toTypedArray()
        )
    }

    override fun logDisarmMySystemConfirmed() {
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository)
        val signalParams = baseParams + getSignalParams(AlarmAnalyticsSignalType.DISARM, null)
        analytics.send(
            AnalyticsEvent.AlarmScreen_Disarm_Yes_Tapped,
            *signalParams.toTypedArray()
        )
    }

    /**
     * Maps the timeline expanded flag to a single "state" pair: true gives the OPEN value and
     * false the CLOSED value. Both timeline tap events use it.
     */
    private fun getWhatHappenedExpandedParam(isExpanded: Boolean): List<Pair<String, String>> {
        val value = if (isExpanded) AlarmScreenWhatHappenedAnalyticsValues.OPEN.value else AlarmScreenWhatHappenedAnalyticsValues.CLOSED.value
            return listOf("state" to value)
    }

    override fun logTimelineShowMoreTapped(isExpanded: Boolean) {
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository) + getWhatHappenedExpandedParam(isExpanded)
        analytics.send(
            AnalyticsEvent.AlarmTimeline_ShowMore_Tapped,
            *baseParams.toTypedArray()
        )
    }

    /**
     * Parameters follow a fixed order: base, then "state", then the row numbers. For example,
     * tapping row 2 of a 5-row expanded timeline whose row has 1 recording appends "state" with
     * the OPEN value, then "index" 2, "total" 5 and "recording_count" 1. The index and counts are
     * sent as Int values, not strings.
     */
    override fun logTimelineEventTapped(isExpanded: Boolean, index: Int, timelineSize: Int, rowRecordingCount: Int) {
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository) +
            getWhatHappenedExpandedParam(isExpanded) +
            listOf(
                "index" to index,
                "total" to timelineSize,
                "recording_count" to rowRecordingCount,
            )

        analytics.send(
            AnalyticsEvent.AlarmTimeline_Event_Tapped,
            *baseParams.toTypedArray()
        )
    }

    override fun logTimelinePreviewTapped() {
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository)
        analytics.send(
            AnalyticsEvent.AlarmTimeline_Preview_Tapped,
            *baseParams.toTypedArray()
        )
    }

    /**
     * The camera pairs come from the camera's base analytics extension plus its configured name.
     * They are appended after the alarm base params, so alarm fields come first in the list.
     */
    override fun logAlarmScreenGoLiveTapped(camera: SsCamera) {
        val cameraBaseAnalytics = camera.cameraBaseAnalyticsParams +
            ("camera_name" to camera.cameraSettings.cameraName)
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository) +
            cameraBaseAnalytics
        analytics.send(
            AnalyticsEvent.AlarmScreen_GoLive_Tapped,
            *baseParams.toTypedArray()
        )
    }

    override fun logAlarmScreenAccordionRowClicked(type: FactAndQuestionTypes) {
        val event = AnalyticsEvent.AlarmScreen_FAQCard_Viewed
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository)
        // The when is used as an expression, so it must cover every FactAndQuestionTypes case. A
        // new case will not compile until it is mapped here. Two branches match by type with is
        // and three match by equality.
        val infoParam = when (type) {
            is FactAndQuestionTypes.HowDoIGetAUpdate -> AlarmFAQTypeAnalytics.GET_UPDATE
            is FactAndQuestionTypes.HowToCancelDispatch -> AlarmFAQTypeAnalytics.CANCEL_DISPATCH
            FactAndQuestionTypes.MoreAboutCarbonPoisoning -> AlarmFAQTypeAnalytics.ABOUT_CO
            FactAndQuestionTypes.WhenWillEmergencyServiceArrive -> AlarmFAQTypeAnalytics.EMERGENCY_ARRIVE
            FactAndQuestionTypes.WhenWillHelpArrive -> AlarmFAQTypeAnalytics.HELP_ARRIVE
        }
        // Wraps the chosen enum's value in a single "info" pair so that it can be appended to the
        // base list.
        val extraParams = infoParam.let { listOf("info" to it.value) }
        val analyticsParams = baseParams + extraParams

        analytics.send(event, *analyticsParams.toTypedArray())
    }

    /**
     * This is the shared builder for both error screen events. It appends one "error" pair holding
     * the reason's value to the base params.
     */
    private fun sendErrorScreenViewedEvent(errorReason: AlarmScreenErrorReason) {
        val alarmStateParams = getAlarmStatus().getBaseParams(connectivityRepository)
        val errorParam = "error" to errorReason.value
        val event = AnalyticsEvent.AlarmScreen_ErrorState_Viewed
        analytics.send(event, *(alarmStateParams + errorParam).toTypedArray())
    }

    override fun logErrorScreenViewed(errorReason: AlarmScreenErrorReason) {
        sendErrorScreenViewedEvent(errorReason)
    }

    /**
     * The dispatch failure screen is logged as an ordinary error screen view with the reason fixed
     * to DISPATCH_FAILED, so only the "error" value tells it apart.
     */
    override fun logDispatchFailedScreenViewed() {
        sendErrorScreenViewedEvent(AlarmScreenErrorReason.DISPATCH_FAILED)
    }

    override fun logErrorScreenTryAgainTapped() {
        val params = getAlarmStatus().getBaseParams(connectivityRepository)
        analytics.send(
            AnalyticsEvent.AlarmScreen_ErrorState_Retry,
            * params.toTypedArray()
        )
    }

    override fun logErrorScreenLearnMoreTapped() {
        val params = getAlarmStatus().getBaseParams(connectivityRepository)
        analytics.send(
            AnalyticsEvent.AlarmScreen_ErrorState_Learn,
            * params.toTypedArray()
        )
    }

    /**
     * Uses the same CANCEL signal parameters as the cancel dialog events.
     */
    override fun logCancelAlarmRequestingViewed() {
        val baseParams = getAlarmStatus().getBaseParams(connectivityRepository)
        val params = baseParams + getSignalParams(AlarmAnalyticsSignalType.CANCEL, null)
        analytics.send(
            AnalyticsEvent.AlarmScreen_Cancel_Requesting_Viewed,
            *params.toTypedArray()
        )
    }

    /**
     * Every log method gets its alarm state through this read of the repository's current value.
     * No copy is kept in the class.
     */
    private fun getAlarmStatus(): InteractiveAlarmState =
        alarmRepository.alarmStatus.value

    override fun logErrorDialogTryAgainTapped(action: AlarmScreenDialogActions) {
        // The action argument is appended as the value of an "action" pair.
        val params = getAlarmStatus().getBaseParams(connectivityRepository) + listOf("action" to action)
        analytics.send(
            AnalyticsEvent.AlarmScreen_PleaseTryAgain_Tapped,
            *params.toTypedArray()
        )
    }
}
