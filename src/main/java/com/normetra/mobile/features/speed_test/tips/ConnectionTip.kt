package com.normetra.mobile.features.speed_test.tips

/**
 * Holds one tip's Int image value, its title text and the callback run when the tip is tapped.
 */
data class ConnectionTip(
    val image: Int,
    val title: String,
    val onTipClicked: () -> Unit
)
