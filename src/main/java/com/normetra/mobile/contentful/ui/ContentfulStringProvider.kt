/*
 * Publishes two string catalogs to a Compose subtree: one with a synchronous API from the ui
 * package and one with a Flow-based API from the strings package. For each catalog, it injects the
 * Koin binding when not in inspection mode and a global Koin context has started. Otherwise it
 * builds a fallback that reads Android string resources named after the id. The caller's variables
 * are merged into the chosen synchronous catalog. Both catalogs are then provided through
 * CompositionLocalProvider, and content runs inside them.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode

import com.normetra.contentful.ContentfulStringId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext

@Composable
fun ContentfulStringProvider(
    variables: MutableMap<String, CharSequence> = mutableMapOf(),
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // Resource-backed fallback used in previews or when Koin hasn't been started
    val localStringCatalog = object : ContentfulStringCatalog {
        override fun getString(id: Int): String = context.getString(id)
        // Looks up a string resource by name, built as contentful_ plus the id's string form, in
        // the app's own package.
        override fun getString(id: ContentfulStringId): CharSequence =
            context.resources.getString(
                context.resources.getIdentifier("contentful_$id", "string", context.packageName)
            )
        // Holds the caller's map itself, so when this fallback is chosen the putAll below copies
        // the map into itself.
        override val variables: MutableMap<String, CharSequence> = variables
    }
    val koinComposeStringProvider: ContentfulStringCatalog? =
        if (!LocalInspectionMode.current &&
            GlobalContext.getOrNull() != null
        ) {
            koinInject<ContentfulStringCatalog>()
        } else {
            null
        }

    val stringCatalog = if (koinComposeStringProvider == null) {
        localStringCatalog
    } else {
        koinComposeStringProvider
    }

    val localSeamlessStringCatalog = object : com.normetra.mobile.contentful.strings.ContentfulStringCatalog {
        override fun getString(contentfulStringId: ContentfulStringId, extraVariableMapping: Map<String, CharSequence>): Flow<CharSequence> {
            // Emits the single resource string and completes, without applying
            // extraVariableMapping.
            return flowOf(
                context.resources.getString(context.resources.getIdentifier("contentful_$contentfulStringId", "string", context.packageName))
            )
        }

        override fun getStrings(
            contentfulStringIds: Set<ContentfulStringId>,
            extraVariableMapping: Map<String, CharSequence>
        ): Flow<Map<ContentfulStringId, CharSequence>> {
            // This fallback ignores the requested ids and the variable mapping, and emits one
            // empty map.
            return flowOf(emptyMap())
        }

        override fun allStrings(extraVariableMapping: Map<String, CharSequence>): Flow<Map<ContentfulStringId, CharSequence>> {
            return flowOf(emptyMap())
        }
    }
    val koinSeamlessStringCatalog: com.normetra.mobile.contentful.strings.ContentfulStringCatalog? =
        if (!LocalInspectionMode.current &&
            GlobalContext.getOrNull() != null
        ) {
            koinInject<com.normetra.mobile.contentful.strings.ContentfulStringCatalog>()
        } else {
            null
        }

    val seamlessStringCatalog = if (koinSeamlessStringCatalog == null) {
        localSeamlessStringCatalog
    } else {
        koinSeamlessStringCatalog
    }

    // Runs on every recomposition, and caller keys overwrite matching keys already in the
    // catalog's map.
    stringCatalog.variables.putAll(variables)

    CompositionLocalProvider(
        com.normetra.mobile.contentful.ui.LocalContentfulStringCatalog provides stringCatalog,
        com.normetra.mobile.contentful.strings.LocalContentfulStringCatalog provides seamlessStringCatalog,
    ) {
        content()
    }
}
