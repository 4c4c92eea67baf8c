/*
 * Serializable navigation key whose only state is the analytics source passed along with it.
 */
package com.normetra.mobile.features.settings.search

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class SettingsSearchRoute(
    val source: SettingsSearchAnalytics.Source,

    ) : NavKey
