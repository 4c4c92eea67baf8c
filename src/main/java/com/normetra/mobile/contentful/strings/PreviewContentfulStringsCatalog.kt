/*
 * Serves the bundled XML strings to Compose previews as flows that emit once and complete, with no
 * stored data, network or location involved.
 */
package com.normetra.mobile.contentful.strings

import android.content.Context
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.extension.parseRichText
import com.normetra.mobile.contentful.R
import com.normetra.mobile.contentful.parseContentfulStringsFromXml
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class PreviewContentfulStringsCatalog(
    private val appContext: Context
) : ContentfulStringCatalog {
    // Literal "\n" sequences from the XML become real line breaks before rich text parsing
    private val strings by lazy {
        // Parsed on first use and then reused; a null text becomes an empty string.
        parseContentfulStringsFromXml(appContext, R.xml.contentful_strings)
            .associate { ContentfulStringId(it.id.value) to (it.text?.replace("\\n", "\n")?.parseRichText(appContext) ?: "") }
    }

    /**
     * The extra variables are not applied here, so placeholders stay as written in the XML.
     */
    override fun getString(
        contentfulStringId: ContentfulStringId,
        extraVariableMapping: Map<String, CharSequence>
    ): Flow<CharSequence> = flow {
        // An unknown id emits an empty string rather than failing.
        emit(strings[contentfulStringId] ?: "")
    }

    override fun getStrings(
        contentfulStringIds: Set<ContentfulStringId>,
        extraVariableMapping: Map<String, CharSequence>
    ) = flow {
        emit(
            contentfulStringIds.associate {
                // Every requested id gets an entry, empty when the XML lacks it.
                it to (strings[it] ?: "")
            }
        )
    }

    override fun allStrings(
        extraVariableMapping: Map<String, CharSequence>
    ) = flow {
        // Emits the whole parsed map once.
        emit(strings)
    }
}
