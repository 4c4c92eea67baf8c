package com.normetra.mobile.contentful.ui

import androidx.annotation.StringRes
import com.normetra.contentful.ContentfulStringId

/**
 * Extends some functionality of Contentful string catalog.
 * Useful for creating local overrides.
 */
interface ContentfulStringExtender : ContentfulStringTranslator {

    /**
     * @param id String resource id.
     * @see LocalContentfulStringCatalog
     * @return Override text for [id] string resource, or null if no override should be done.
     */
    fun stringOverride(@StringRes id: Int): String?

    /**
     * @param id String key.
     * @see LocalContentfulStringCatalog
     * @return Override text for [id] string key, or null if no override should be done.
     */
    fun stringOverride(id: ContentfulStringId): String?
}
