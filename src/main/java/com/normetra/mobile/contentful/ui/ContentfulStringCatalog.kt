package com.normetra.mobile.contentful.ui

import androidx.annotation.StringRes
import com.normetra.contentful.ContentfulStringId

/**
 * Catalog of contentful content that can be used in UI templates.
 *
 * It is used to provide strings by their ids, taking local overrides first and falling back
 * to the app's resources.
 *
 * Also provides a variables map.
 */
interface ContentfulStringCatalog {
    /**
     * Returns the local override if there is one, otherwise the app resource, after variables are
     * replaced.
     */
    fun getString(@StringRes id: Int): CharSequence
    fun getString(id: ContentfulStringId): CharSequence
    val variables: MutableMap<String, CharSequence>
}
