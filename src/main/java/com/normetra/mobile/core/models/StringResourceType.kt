package com.normetra.mobile.core.models

import androidx.annotation.StringRes

/**
 * Where a text comes from: a local holder, a Contentful string bundled as a resource, or a
 * Contentful entry id looked up in the string catalog (with its variables).
 */
sealed interface StringResourceType {

    data class LocalStringResource(val res: CharSequenceHolder) : StringResourceType

    data class ContentfulString(@StringRes val id: Int) : StringResourceType

    data class ContentfulStringId(
        val id: String,
        val variables: Map<String, CharSequence> = emptyMap(),
    ) : StringResourceType
}

fun CharSequenceHolder.toResourceType(): StringResourceType = StringResourceType.LocalStringResource(this)
