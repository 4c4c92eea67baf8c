/*
 * Lists the one-off events the lock card can signal: a completed state change, a slow response,
 * several kinds of error, and disabled.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

sealed interface LockCardUiEvent {
    data object StateChangeCompleted : LockCardUiEvent
    data object SlowResponse : LockCardUiEvent
    data object CommunicationError : LockCardUiEvent
    data object BaseStationCommunicationError : LockCardUiEvent
    data object NetworkError : LockCardUiEvent
    data object Disabled : LockCardUiEvent
}
