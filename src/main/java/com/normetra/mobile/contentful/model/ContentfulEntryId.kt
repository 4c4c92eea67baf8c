package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

/**
 * The id of a Contentful entry as the app's analytics name it; the same value as the models' id.
 */
typealias ContentfulEntryId = ContentfulId
