/*
 * Represents each arming callout the dashboard can show as a sealed set of immutable variants.
 * Each arming mode has a V1 form keyed by sid and a tutorial form that adds tutorialId. Adding a
 * variant requires updating every exhaustive when over this type.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.AlarmState

sealed class ArmingCalloutUiState {
    data class HomeV1(val sid: String) : ArmingCalloutUiState()

    data class HomeWithTutorial(
        val sid: String,
        val tutorialId: String
    ) : ArmingCalloutUiState()

    data class AwayV1(val sid: String) : ArmingCalloutUiState()

    data class AwayWithTutorial(
        val sid: String,
        val tutorialId: String
    ) : ArmingCalloutUiState()

    /**
     * Only this V1 form carries extra data, seconds, which its tutorial counterpart does not have.
     */
    data class AwayCountdownV1(
        val sid: String,
        val seconds: Int
    ) : ArmingCalloutUiState()

    data class AwayCountdownWithTutorial(
        val sid: String,
        val tutorialId: String
    ) : ArmingCalloutUiState()

    data class OffV1(val sid: String) : ArmingCalloutUiState()

    data class OffWithTutorial(
        val sid: String,
        val tutorialId: String
    ) : ArmingCalloutUiState()

    data class RecommendedSchedule(
        val contentfulInputVariables: Map<String, CharSequenceHolder>,
        val crontab: String,
        val alarmState: AlarmState,
        val days: List<Boolean>,
        val hour: Int,
        val minute: Int
    ) : ArmingCalloutUiState()

    /**
     * Singleton case meaning no callout is shown.
     */
    data object None : ArmingCalloutUiState()
}
