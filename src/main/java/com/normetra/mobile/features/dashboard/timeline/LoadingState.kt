/*
 * Lists loading phases: idle, loading more, refreshing, or failed.
 */
package com.normetra.mobile.features.dashboard.timeline

enum class LoadingState {
    IDLE,
    LOADING_MORE,
    REFRESHING,
    FAILED,
}
