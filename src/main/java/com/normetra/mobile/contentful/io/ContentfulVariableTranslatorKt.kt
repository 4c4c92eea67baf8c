/*
 * Gives composables the active variable translator, and falls back to a fresh
 * DefaultContentfulVariableTranslator with an empty map when none is provided. It is static, so
 * providing a different value recomposes the whole subtree below the provider.
 */
package com.normetra.mobile.contentful.io

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

@Suppress("ComposeUnstableCollections")
val LocalContentfulVariableTranslator: ProvidableCompositionLocal<ContentfulVariableTranslator> =
    staticCompositionLocalOf<ContentfulVariableTranslator> {
        DefaultContentfulVariableTranslator()
    }
