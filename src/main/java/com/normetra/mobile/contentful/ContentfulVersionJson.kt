/*
 * Serializable form of ContentfulClient.Version that carries a content version's name, access
 * token and host as plain strings.
 */
package com.normetra.mobile.contentful

import com.normetra.contentful.ContentfulClient
import kotlinx.serialization.Serializable

@Serializable
class ContentfulVersionJson(
    override val name: String,
    override val accessToken: String,
    override val host: String,
) : ContentfulClient.Version
