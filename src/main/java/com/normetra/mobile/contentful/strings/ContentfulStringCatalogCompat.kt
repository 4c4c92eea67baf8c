/*
 * Lets Java callers use the flow-based string catalog through LiveData. It wraps plain string ids
 * into ContentfulStringId on the way in and unwraps the map keys on the way out. Both methods hand
 * all the work to the catalog passed in.
 */
package com.normetra.mobile.contentful.strings

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.normetra.contentful.ContentfulStringId
import kotlinx.coroutines.flow.map
import kotlin.jvm.JvmStatic

object ContentfulStringCatalogCompat {

    /**
     * JvmOverloads also generates a two-argument overload for Java that passes an empty mapping.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(
        contentfulStringCatalog: ContentfulStringCatalog,
        contentfulId: String,
        extraVariableMapping: Map<String, CharSequence> = emptyMap(),
    ): LiveData<CharSequence> {
        return contentfulStringCatalog.getString(ContentfulStringId(contentfulId), extraVariableMapping)
            .asLiveData()
    }

    @JvmStatic
    @JvmOverloads
    fun getStrings(
        contentfulStringCatalog: ContentfulStringCatalog,
        contentfulStringIds: Set<String>,
        extraVariableMapping: Map<String, CharSequence> = emptyMap(),
    ): LiveData<Map<String, CharSequence>> {
        // Unwrap the typed ids back to plain strings for Java callers
        val modifiedFlow = contentfulStringCatalog.getStrings(
            contentfulStringIds.map { ContentfulStringId(it) }.toSet(), extraVariableMapping
        )
            .map { value -> value.mapKeys { it.key.value } }
        // asLiveData collects the flow only while the LiveData has active observers.
        return modifiedFlow.asLiveData()
    }
}
