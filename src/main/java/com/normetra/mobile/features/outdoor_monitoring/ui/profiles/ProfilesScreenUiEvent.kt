/*
 * One-off outcomes of profile refreshes and suggested-profile work, passed to the profiles screen.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

sealed interface ProfilesScreenUiEvent {
    data object RefreshSuccess : ProfilesScreenUiEvent
    /**
     * The id joins data-class equality, keeping repeated failures distinct.
     */
    data class RefreshFailed(val cause: Throwable, private val id: Long) : ProfilesScreenUiEvent
    data object SuggestedProfileUpdateFiled : ProfilesScreenUiEvent
    data object SuggestedProfileLoading : ProfilesScreenUiEvent
    data object SuggestedProfileSuccess : ProfilesScreenUiEvent
}
