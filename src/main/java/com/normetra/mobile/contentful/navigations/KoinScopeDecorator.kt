package com.normetra.mobile.contentful.navigations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulPruner
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.util.Locale
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

/**
 * Fixed id, so the same Contentful scope is requested on every recomposition.
 */
private const val CONTENTFUL_SCOPE_ID = "simple-contentful-scope"

@Composable
fun rememberKoinScopeDecorator(
    country: SsCountry?,
    pruner: ContentfulPruner?,
): KoinScopeDecorator {
    // maps the country to the locale used for the Contentful scope
    val currentLocale = when (country) {
        // Without a country no locale is passed.
        null -> null
        SsCountry.US -> Locale.US
        SsCountry.GB -> Locale.UK
    }
    val scope = rememberContentfulKoinScope(CONTENTFUL_SCOPE_ID, locale = currentLocale, pruner = pruner)

    // Keyed on scope, so when a new scope replaces it, the old one is closed first.
    DisposableEffect(scope) {
        onDispose { scope.close() }
    } // closes the scope once this composable is disposed

    // Rebuilt only when the scope changes.
    return remember(scope) {
        KoinScopeDecorator(
            scope = scope,
        )
    }
}

/**
 * Nav entry decorator that hands [scope] to each entry's content as its Koin scope, so the
 * entries resolve their dependencies (view models, repositories) from it.
 */
class KoinScopeDecorator(
    scope: Scope,
) : NavEntryDecorator<NavKey>(
    decorate = { entry ->
        CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
            entry.Content()
        }
    }
)
