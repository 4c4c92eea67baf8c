package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

/**
 * States driving the [FadeAnimation] composable.
 */
enum class FadeAnimationState {
    /**
     * In the toggle preview, both IDLE and DISABLE lead to ENTER.
     */
    ENTER, EXIT, IDLE, DISABLE
}
