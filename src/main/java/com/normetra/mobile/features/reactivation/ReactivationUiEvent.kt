/*
 * One-off screen events: reactivation completed, or the page failed to load.
 */
package com.normetra.mobile.features.reactivation

sealed class ReactivationUiEvent {
    data object ReactivationCompleted : ReactivationUiEvent()
    data object LoadingFailed : ReactivationUiEvent()
}
