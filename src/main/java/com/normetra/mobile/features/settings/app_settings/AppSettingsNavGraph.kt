/*
 * Serializable graph route whose entry decides which screen the app settings graph opens on.
 */
package com.normetra.mobile.features.settings.app_settings

import kotlinx.serialization.Serializable

@Serializable
data class AppSettingsNavGraph(val entry: AppSettingsEntry)
