/*
 * Pairs each overview text slot with its fixed Contentful string key: the label, the section and
 * row titles, the active section title and body, and the completed section.
 */
package com.normetra.mobile.features.beta_hub.overview

import com.normetra.contentful.ContentfulStringId

internal enum class OverviewStringsId(val id: ContentfulStringId) {
    LABEL(id = ContentfulStringId("32yqNWGi98BKuWOGDNeOYw")),
    SECTION_TITLE(id = ContentfulStringId("3jS12IEZEx4nSUxDcnkf2Q")),
    ROW_TITLE(id = ContentfulStringId("4ID3cyhpFV8xUr6xEhn9xd")),
    ACTIVE_SECTION_TITLE(id = ContentfulStringId("OlBPRPa1g8tSTPMJ7yyqS")),
    ACTIVE_SECTION_BODY(id = ContentfulStringId("7DhgyTs18d6dPqpbisBVvx")),
    COMPLETED_SECTION(id = ContentfulStringId("6CxTiNqrbfsi9piUH6Bnsn"))
}
