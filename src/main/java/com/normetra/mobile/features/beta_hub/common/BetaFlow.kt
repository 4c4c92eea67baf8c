package com.normetra.mobile.features.beta_hub.common

import com.normetra.contentful.ContentfulId

/**
 * Encapsulates the differences between beta flows (which are indicated by either a contentful ID
 * or a URL to a web view). There must always be an ID or URL; if both are present the contentful
 * ID is used.
 */
sealed class BetaFlow {
    data class Contentful(val entryId: ContentfulId) : BetaFlow()
    data class Url(val url: String) : BetaFlow()

    companion object {
        fun from(contentfulId: String?, url: String?): BetaFlow {
            // An empty id counts as absent, so an empty contentful id with a non-empty URL yields
            // Url rather than Contentful.
            if (!contentfulId.isNullOrEmpty()) {
                return Contentful(ContentfulId(contentfulId))
            } else if (!url.isNullOrEmpty()) {
                return Url(url)
            } else {
                // Thrown when both values are null or empty; callers must supply at least one.
                throw IllegalStateException("Expected either contentful id or url for BetaFlow")
            }
        }
    }
}
