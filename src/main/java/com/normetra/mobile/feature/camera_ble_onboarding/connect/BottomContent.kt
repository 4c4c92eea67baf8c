/*
 * Models the bottom area as either a group of two optional actions or nothing.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

sealed class BottomContent {
    data class ButtonGroup(
        val primaryAction: ResolveAction? = null,
        val secondaryAction: ResolveAction? = null
    ) : BottomContent()

    data object None : BottomContent()
}
