package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry

/**
 * Index form of getField: the field's value with links resolved, or null when it is absent.
 */
internal operator fun ContentfulEntry.get(key: String): Any? = getField(key)
