/*
 * Wraps preview content in a Koin application whose only module binds the string catalog to the
 * preview catalog, so previewed composables can resolve strings from the bundled XML.
 */
package com.normetra.mobile.contentful.strings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import org.koin.compose.KoinApplicationPreview
import org.koin.dsl.module

@Composable
fun ContentfulStringPreview(content: @Composable () -> Unit) {
    // Throws outside inspection mode, so this wrapper cannot run in the real app.
    check(LocalInspectionMode.current) {
        "ContentfulStringPreview should only be used from @Preview functions"
    }
    val context = LocalContext.current
    // The module setup lambda is remembered per context, so recomposition reuses it.
    KoinApplicationPreview(
        application = remember(context) {
            {
                modules(contentfulStringsPreviewModule(context))
            }
        },
        content
    )
}

private fun contentfulStringsPreviewModule(context: Context) = module {
    single<ContentfulStringCatalog> {
        PreviewContentfulStringsCatalog(context)
    }
}
