/*
 * Stores the selected client version as a JSON string in shared preferences and exposes it as a
 * flow of versions. The flow decodes the stored string and falls back to the default version when
 * nothing valid is stored.
 */
package com.normetra.mobile.contentful

import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.contentful.ContentfulClient
import com.normetra.mobile.core.extensions.monitorString
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ContentfulSettings(
    private val prefs: SharedPreferences,
    internal val default: ContentfulClient.Version
) {
    companion object {
        private const val KEY_CLIENT_VERSION = "contentful-client-version"
    }

    fun updateVersion(version: ContentfulClient.Version) {
        prefs.edit {
            putString(
                KEY_CLIENT_VERSION,
                Json.encodeToString(ContentfulVersionJson(version.name, version.accessToken, version.host))
            )
        }
    }

    /**
     * Wraps the stored-string stream so that each value is decoded into a version, or replaced by
     * the default, before any collector sees it.
     */
    val version: Flow<ContentfulClient.Version> =
        prefs.monitorString(KEY_CLIENT_VERSION).let { ContentfulSettingsVersionFlow(it, this) }
}
