/*
 * An argument-free, serializable navigation key for the no-network dialog.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object NoNetworkDialogRoute: NavKey
