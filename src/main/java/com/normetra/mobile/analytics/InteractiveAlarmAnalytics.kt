package com.normetra.mobile.analytics

import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

/**
 * Each call records one user action or screen view on the alarm screen.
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

    /**
     * Sends the tapped row's position along with the timeline's size, so a report can place the
     * tap within the list.
     */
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

    /**
     * The reason is passed in, so the same screen-view event can be split by cause.
     */
    fun logErrorScreenViewed(errorReason: AlarmScreenErrorReason)

    fun logErrorScreenTryAgainTapped()

    fun logDispatchFailedScreenViewed()

    fun logErrorScreenLearnMoreTapped()

    fun logDisarmMySystemConfirmed()
}
