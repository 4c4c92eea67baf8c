/*
 * Names the stages of a timeline's expansion, from idle through expanding to fully expanded.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

enum class BulletedTimelineExpansion {
    IDLE, EXPANDING, EXPANDED
}
