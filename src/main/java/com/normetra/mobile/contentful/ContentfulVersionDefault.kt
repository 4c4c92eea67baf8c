/*
 * Supplies a constant client version with a fixed name, access token and delivery host.
 */
package com.normetra.mobile.contentful

import com.normetra.contentful.ContentfulClient

data object ContentfulVersionDefault : ContentfulClient.Version {
    override val name: String = "v1"
    override val accessToken: String = "YOUR_CONTENTFUL_ACCESS_TOKEN"
    override val host: String = "cdn.contentful.com"
}
