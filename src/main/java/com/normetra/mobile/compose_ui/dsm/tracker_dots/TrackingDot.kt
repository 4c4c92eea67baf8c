/*
 * Pairs a dot's TrackingDotState with its title and body text.
 */
package com.normetra.mobile.compose_ui.dsm.tracker_dots

data class TrackingDot(
    val state: TrackingDotState,
    val titleText: CharSequence,
    val bodyText: CharSequence,
)
