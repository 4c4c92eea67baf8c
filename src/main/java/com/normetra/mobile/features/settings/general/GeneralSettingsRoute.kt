/*
 * Serializable navigation key; a null section opens general settings without targeting a section.
 */
package com.normetra.mobile.features.settings.general

import androidx.navigation3.runtime.NavKey

import kotlinx.serialization.Serializable

@Serializable
data class GeneralSettingsRoute(
    val section: GeneralSettingsSection? = null,
) : NavKey
