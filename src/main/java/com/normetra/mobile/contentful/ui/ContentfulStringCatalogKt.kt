/*
 * Holds the catalog composition local; reading it without a provided value throws an error.
 */
@file:JvmName("ContentfulStringCatalogKt")

package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.staticCompositionLocalOf

val LocalContentfulStringCatalog = staticCompositionLocalOf<ContentfulStringCatalog> {
    error("CompositionLocal LocalContentfulStringCatalog not present")
}
