/*
 * Resolves catalog strings. An extender override wins; otherwise the string is read from app
 * resources. Either way the text then goes through the extender's translate and RichTextParser.
 */
package com.normetra.mobile.contentful.ui

import android.content.Context
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.extension.RichTextParser

class ContentfulStringCatalogImpl(
    private val context: Context,
    private val extender: ContentfulStringExtender? = null,
    override val variables: MutableMap<String, CharSequence> = mutableMapOf()
) : ContentfulStringCatalog {
    override fun getString(id: Int): CharSequence {
        val text = extender?.stringOverride(id) ?: context.resources.getString(id)
        return RichTextParser.parseRichText(replaceVariables(text), context)
    }

    override fun getString(id: ContentfulStringId): CharSequence {
        // The id maps to the resource name contentful_ plus its value. If no such resource exists,
        // getIdentifier returns 0, getString throws, and the text becomes empty.
        val text = extender?.stringOverride(id) ?: try {
            val resId = context.resources.getIdentifier(
                "contentful_${id.value}",
                "string",
                context.packageName
            )
            context.resources.getString(resId)
        } catch (e: Exception) {
            ""
        }
        return RichTextParser.parseRichText(replaceVariables(text), context)
    }

    private fun replaceVariables(text: CharSequence): CharSequence {
        // Without an extender, or when translate returns null, the text passes through unchanged.
        return extender?.translate(text) ?: text
    }
}
