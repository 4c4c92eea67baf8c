/*
 * Sealed, so a when can cover both outcomes exhaustively: the alarm screen for a contentfulId, or
 * exit.
 */
package com.normetra.mobile.features.practice_mode_info

sealed interface PracticeModeInfoNextScreen {
    data class ContentfulAlarmScreen(val contentfulId: String) : PracticeModeInfoNextScreen

    data object Exit : PracticeModeInfoNextScreen
}
