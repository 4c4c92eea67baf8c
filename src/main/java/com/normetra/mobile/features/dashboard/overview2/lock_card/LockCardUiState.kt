/*
 * Display state of the lock card: the serial is required, while name, state and message have
 * defaults.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

data class LockCardUiState(
    val serial: String,
    val name: String = "",
    val state: LockCardState = LockCardState.Offline,
    val message: LockCardMessage? = null,
)
