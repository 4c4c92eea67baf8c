/*
 * Serializable navigation key that takes no arguments; as a data object, it has one instance.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object BsCommunicationErrorDialogRoute : NavKey
