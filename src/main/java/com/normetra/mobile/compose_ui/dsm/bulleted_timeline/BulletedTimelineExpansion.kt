/*
 * Declares three expansion states, listed from idle through expanding to expanded.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

enum class BulletedTimelineExpansion {
    IDLE,
    EXPANDING,
    EXPANDED,
}
