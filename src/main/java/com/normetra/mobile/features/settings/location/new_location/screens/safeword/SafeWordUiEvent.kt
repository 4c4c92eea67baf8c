/*
 * One-off safe-word screen outcomes: a disallowed word, a successful save or a failed save.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.safeword

sealed class SafeWordUiEvent {
    data object OnUnAllowedSafeWord : SafeWordUiEvent()
    data object OnSaveSuccess : SafeWordUiEvent()
    data object OnSaveFailed : SafeWordUiEvent()
}
