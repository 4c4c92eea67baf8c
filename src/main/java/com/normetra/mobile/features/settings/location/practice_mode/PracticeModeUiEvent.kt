/*
 * Three data-free marker events for practice mode starting, ending or failing.
 */
package com.normetra.mobile.features.settings.location.practice_mode

sealed interface PracticeModeUiEvent {
    data object Started : PracticeModeUiEvent
    data object Ended : PracticeModeUiEvent
    data object Error : PracticeModeUiEvent
}
