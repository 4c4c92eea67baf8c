package com.normetra.contentful

import kotlin.jvm.JvmInline

/**
 * Type-safe wrapper to a contentful id string
 */
@JvmInline
value class ContentfulStringId(val value: String) {
    /**
     * Empty ids are possible, so check before use.
     */
    fun isNotEmpty(): Boolean = value.isNotEmpty()
}
