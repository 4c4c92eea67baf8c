/*
 * Adapts the stream of stored strings into a stream of client versions by collecting the upstream
 * through a decoding collector that uses the settings default.
 */
package com.normetra.mobile.contentful

import com.normetra.contentful.ContentfulClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContentfulSettingsVersionFlow(
    private val upstream: Flow<String?>,
    private val settings: ContentfulSettings
) : Flow<ContentfulClient.Version> {
    override suspend fun collect(collector: FlowCollector<ContentfulClient.Version>) =
        upstream.collect(ContentfulSettingsVersionCollector(collector, settings))
}
