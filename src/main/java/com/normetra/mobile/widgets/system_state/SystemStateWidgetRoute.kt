package com.normetra.mobile.widgets.system_state

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Navigation key for the system state widget.
 */
@Serializable
data object SystemStateWidgetRoute : NavKey
