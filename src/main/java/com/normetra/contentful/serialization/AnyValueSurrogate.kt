/*
 * Pairs a type name with any value; ContentfulEntryFieldSerializer reuses its descriptor.
 */
package com.normetra.contentful.serialization

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class AnyValueSurrogate(
    val type: String,
    @Contextual val value: Any?,
)
