package com.normetra.mobile.features.movers

/**
 * Events the UI state can queue; LoadingFailed carries the error behind a load failure.
 */
sealed class MoversUiEvent {
    data class LoadingFailed(val t: Throwable) : MoversUiEvent()
}
