/*
 * Holds a deep-link uri together with the route resolved for it; locationId is optional and null
 * by default.
 */
package com.normetra.mobile.core.navigation

import android.net.Uri
import androidx.navigation3.runtime.NavKey

data class DeepLink(
    val uri: Uri,
    val route: NavKey,
    val locationId: String? = null
)
