/*
 * Wraps an id string as an inline value with an emptiness check.
 */
package com.normetra.contentful

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ContentfulId(val value: String) {
    fun isNotEmpty(): Boolean = value.isNotEmpty()
}
