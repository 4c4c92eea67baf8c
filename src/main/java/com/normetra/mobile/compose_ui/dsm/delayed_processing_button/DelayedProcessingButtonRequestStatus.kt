package com.normetra.mobile.compose_ui.dsm.delayed_processing_button

/***
 * Status of a delayed processing button, where:
 * - Clicking it starts a countdown, indicated by an animation, to eventually call a suspend function.
 * - The function is then evaluated when the wait passes. Other statuses are just for view binding purposes.
 *
 * Clicking again while the countdown or the request is still running, without starting a new
 * animation, results in 'CanceledCountdown'.
 */
enum class DelayedProcessingButtonRequestStatus {
    Idle,
    /**
     * Set while the countdown runs, before onComplete is called.
     */
    DelayedProgress,
    /**
     * Set while onComplete is running.
     */
    Loading,
    Success,
    Failure,
    /**
     * Set when a running job is stopped by a call that starts no new countdown.
     */
    CanceledCountdown,
}
