/*
 * Turns each stored preference string into a client version for a downstream collector. It decodes
 * the JSON, and it emits the settings default when the string is null or cannot be parsed.
 */
package com.normetra.mobile.contentful

import com.normetra.contentful.ContentfulClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

internal class ContentfulSettingsVersionCollector(
    private val collector: FlowCollector<ContentfulClient.Version>,
    private val settings: ContentfulSettings
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        var version: ContentfulClient.Version? = null
        if (value != null) {
            try {
                // A decoding failure is logged rather than thrown, so a malformed stored value
                // does not end collection.
                version = Json.decodeFromString<ContentfulVersionJson>(value)
            } catch (e: Exception) {
                Timber.w(e, "Could not parse Contentful version $value")
            }
        }

        // If the value that is emitted is invalid or doesn't exist, then use a default value.
        collector.emit(version ?: settings.default)
    }
}
