/*
 * Holds an action button's text, visibility, color resource and click handler; defaults give a
 * hidden button with empty text and a click that does nothing.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

import com.normetra.mobile.compose_ui.R

data class ActionButtonState(
    val text: String = "",
    val isVisible: Boolean = false,
    val colorRes: Int = R.color.buttonAction,
    val onClick: () -> Unit = {}
)
