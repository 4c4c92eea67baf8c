/*
 * A serializable navigation key with no arguments that identifies the reorder dialog.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object OverviewReorderDialogRoute : NavKey
