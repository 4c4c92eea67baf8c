/*
 * Models the single arming callout the dashboard card may show. Each arming state has a plain
 * variant and a tutorial variant, both carrying the location id, and there is also a recommended
 * schedule variant and None. The view model builds these variants and maps each one to a dismissal
 * key and an analytics event.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.AlarmState

sealed class ArmingCalloutUiState {
    data class HomeV1(val sid: String) : ArmingCalloutUiState()
    data class HomeWithTutorial(val sid: String, val tutorialId: String) : ArmingCalloutUiState()
    data class AwayV1(val sid: String) : ArmingCalloutUiState()
    data class AwayWithTutorial(val sid: String, val tutorialId: String) : ArmingCalloutUiState()
    /**
     * seconds is the countdown's remaining time, truncated to whole seconds when the state is
     * built.
     */
    data class AwayCountdownV1(val sid: String, val seconds: Int) : ArmingCalloutUiState()
    data class AwayCountdownWithTutorial(val sid: String, val tutorialId: String) : ArmingCalloutUiState()
    data class OffV1(val sid: String) : ArmingCalloutUiState()
    data class OffWithTutorial(val sid: String, val tutorialId: String) : ArmingCalloutUiState()
    /**
     * Built from remote config: crontab supplies days, hour and minute, and the variables map
     * holds the alarmMode and time text.
     */
    data class RecommendedSchedule(
        val contentfulInputVariables: Map<String, CharSequenceHolder>,
        val crontab: String,
        val alarmState: AlarmState,
        val days: List<Boolean>,
        val hour: Int,
        val minute: Int
    ) : ArmingCalloutUiState()

    data object None : ArmingCalloutUiState()
}
