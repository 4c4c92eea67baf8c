/*
 * Reads the catalog from LocalContentfulStringCatalog and returns its string for a resource id or
 * a ContentfulStringId, failing when no catalog is provided.
 */
package com.normetra.mobile.contentful.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.normetra.contentful.ContentfulStringId

@Composable
@ReadOnlyComposable
fun contentfulString(@StringRes id: Int): CharSequence {
    return LocalContentfulStringCatalog.current.getString(id)
}

@Composable
@ReadOnlyComposable
fun contentfulString(id: ContentfulStringId): CharSequence {
    return LocalContentfulStringCatalog.current.getString(id)
}
