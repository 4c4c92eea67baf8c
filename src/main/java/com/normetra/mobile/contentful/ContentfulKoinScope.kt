/*
 * Creates or reuses a Koin scope, found by id, for SSContentfulService, and can close that scope
 * when an Android lifecycle is destroyed. A new scope resolves the service at once, passing the
 * optional locale provider and pruner as parameters. The composable overloads cache the result
 * with remember, so recomposition reuses one scope until a remember key changes.
 */
package com.normetra.mobile.contentful

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

import com.normetra.contentful.ContentfulPruner

import java.util.Locale

import org.koin.compose.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

fun Koin.getOrCreateContentfulKoinScope(
    scopeId: String = KoinPlatformTools.generateId(),
    lifecycle: Lifecycle? = null,
    locale: Locale? = null,
    contentfulPruner: ContentfulPruner? = null
): Scope {
    // An existing id returns early, so its locale, pruner and lifecycle arguments are ignored and
    // no second observer is added.
    val existingScope = getScopeOrNull(scopeId)
    if (existingScope != null) {
        return existingScope
    }

    val scope = createScope(scopeId, TypeQualifier(SSContentfulService::class), null)
    scope.get<SSContentfulService> {
        parametersOf(
            *buildList {
                // The parameter array holds zero, one or two values, with the locale provider
                // before the pruner, depending on which arguments are non-null.
                if (locale != null) add(ContentfulKoinScopeLocaleProvider(locale))
                if (contentfulPruner != null) add(contentfulPruner)
            }.toTypedArray()
        )
    }
    if (lifecycle != null) {
        lifecycle.addObserver(object: DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }
            override fun onDestroy(owner: LifecycleOwner) {
                // Only onDestroy acts; the other overrides just call super.
                scope.close()
            }
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }
        })
    }
    return scope
}

@Composable
fun rememberContentfulKoinScope(
    scopeId: String,
    koin: Koin = getKoin(),
    locale: Locale? = null,
    pruner: ContentfulPruner? = null
): Scope {
    // Keyed on scopeId alone, so new locale or pruner values are not applied, and without a
    // lifecycle nothing here closes the scope.
    return remember(scopeId) {
        koin.getOrCreateContentfulKoinScope(scopeId, locale = locale, contentfulPruner = pruner)
    }
}

@Composable
fun rememberContentfulKoinScope(
    scopeId: String,
    lifecycleOwner: LifecycleOwner,
    koin: Koin = getKoin(),
    locale: Locale? = null,
    pruner: ContentfulPruner? = null
): Scope {
    // A new owner whose id still has an open scope gets that scope back with no observer of its
    // own, so closing follows whatever lifecycle was attached at creation.
    return remember(scopeId, lifecycleOwner) {
        koin.getOrCreateContentfulKoinScope(scopeId, lifecycleOwner.lifecycle, locale, pruner)
    }
}

@Composable
fun rememberContentfulKoinScope(
    scopeId: String,
    navBackStackEntry: NavBackStackEntry,
    koin: Koin = getKoin(),
    locale: Locale? = null,
    pruner: ContentfulPruner? = null
): Scope {
    return remember(scopeId, navBackStackEntry) {
        koin.getOrCreateContentfulKoinScope(scopeId, navBackStackEntry.lifecycle, locale, pruner)
    }
}
