/*
 * Declares a way to read catalog strings as flows keyed by ContentfulStringId: all strings, a
 * single id, or a chosen set of ids.
 */
package com.normetra.mobile.contentful.strings

import com.normetra.contentful.ContentfulStringId
import kotlinx.coroutines.flow.Flow

interface ContentfulStringCatalog {
    /**
     * Every method defaults extraVariableMapping to an empty map, so callers may leave it out.
     */
    fun allStrings(extraVariableMapping: Map<String, CharSequence> = emptyMap()): Flow<Map<ContentfulStringId, CharSequence>>

    fun getString(
        contentfulStringId: ContentfulStringId,
        extraVariableMapping: Map<String, CharSequence> = emptyMap(),
    ): Flow<CharSequence>

    fun getStrings(
        contentfulStringIds: Set<ContentfulStringId>,
        extraVariableMapping: Map<String, CharSequence> = emptyMap(),
    ): Flow<Map<ContentfulStringId, CharSequence>>
}
