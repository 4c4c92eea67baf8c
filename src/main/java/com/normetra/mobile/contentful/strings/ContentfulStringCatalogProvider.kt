/*
 * Provides the string catalog to Compose as a static composition local that has no default value.
 */
package com.normetra.mobile.contentful.strings

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContentfulStringCatalog: ProvidableCompositionLocal<ContentfulStringCatalog> =
    staticCompositionLocalOf {
        // Reading it where no catalog was provided throws at once.
        error("CompositionLocal LocalContentfulStringCatalog not present")
    }
