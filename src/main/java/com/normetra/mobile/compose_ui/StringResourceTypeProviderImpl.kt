/*
 * Turns a StringResourceType into a Compose State holding its text, so callers read one State
 * wherever the string comes from. Contentful strings and local resources are written into the
 * state directly during composition, while catalog ids are filled in later from the catalog's
 * flow.
 */
package com.normetra.mobile.compose_ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.utility.StringResourceTypeProvider
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.models.StringResourceType
import kotlinx.coroutines.flow.collectLatest

internal class StringResourceTypeProviderImpl(
    private val stringCatalog: ContentfulStringCatalog,
) : StringResourceTypeProvider {

    @Composable
    override fun getString(type: StringResourceType): State<CharSequence> {
        return getStringFromType(type = type)
    }

    @Composable
    private fun getStringFromType(type: StringResourceType): State<CharSequence> {
        // Because this is remembered without keys, each recomposition returns the same State
        // object, and later catalog emissions update the State that callers already hold.
        val returnObject = remember { mutableStateOf<CharSequence>("") }
        when (type) {
            is StringResourceType.ContentfulString -> {
                returnObject.value = contentfulString(id = type.id)
            }
            is StringResourceType.LocalStringResource -> {
                returnObject.value = type.res.getValue()
            }
            is StringResourceType.ContentfulStringId -> {
                // Keyed on the id, the collection restarts whenever the id changes; until the first
                // emission the value stays an empty string.
                LaunchedEffect(type.id) {
                    // collectLatest drops the handling of an earlier emission when a newer string
                    // arrives, and each emission replaces the whole value.
                    stringCatalog
                        .getString(contentfulStringId = ContentfulStringId(type.id))
                        .collectLatest { updatedString ->
                            returnObject.value = updatedString
                        }
                }
            }
        }
        return returnObject
    }
}
