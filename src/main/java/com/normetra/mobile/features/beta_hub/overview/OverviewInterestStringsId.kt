/*
 * Pairs the interest section's title and row title with fixed Contentful string keys.
 */
package com.normetra.mobile.features.beta_hub.overview

import com.normetra.contentful.ContentfulStringId

internal enum class OverviewInterestStringsId(val id: ContentfulStringId) {
    SECTION_TITLE(id = ContentfulStringId("64Au9ZJi5IRVElQGhWLng0")),
    ROW_TITLE(id = ContentfulStringId("2AkozGAFbCFGiZ6YfavkhZ"))
}
