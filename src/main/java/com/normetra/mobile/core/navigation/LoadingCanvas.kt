package com.normetra.mobile.core.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Loading [NavKey] destination.
 */
@Serializable
data object LoadingCanvas : NavKey
