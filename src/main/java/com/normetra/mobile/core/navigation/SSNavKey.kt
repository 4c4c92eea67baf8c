/*
 * Open, serializable navigation key that subclasses extend, carrying a processing type that
 * defaults to None.
 */
package com.normetra.mobile.core.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
open class SSNavKey(
    val processingType: ProcessingType = ProcessingType.None,
) : NavKey
