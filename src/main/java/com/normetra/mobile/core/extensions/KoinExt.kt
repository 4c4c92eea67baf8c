@file:OptIn(KoinInternalApi::class)

package com.normetra.mobile.core.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

/**
 * Creates a scope qualified by [T] that is closed when the [owner]'s lifecycle is destroyed.
 */

inline fun <reified T> Koin.createLifecycleScope(owner: LifecycleOwner): Scope =
    KoinPlatformTools.generateId().let {
        val id = it
        val type = T::class
        val qualifier = TypeQualifier(type)
        // A fresh generated id means each call creates a new scope and never reuses one.
        val scope = createScope(id, qualifier, null)
        // Closes the scope when the owner is destroyed so it does not outlive it.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                scope.close()
            }
        })

        scope
    }

fun Koin.createLifecycleScope(scopeID: String, qualifier: Qualifier, owner: LifecycleOwner, source: Any? = null): Scope {
    // An existing scope still gets an observer, so it is closed when this owner is destroyed.
    val scope = getOrCreateScope(scopeID, qualifier, source)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            scope.close()
        }
    })
    return scope
}

fun Koin.getOrCreateLifecycleScope(scopeId: String, qualifier: Qualifier, owner: LifecycleOwner, source: Any? = null): Scope {
    // An existing scope is returned without attaching a lifecycle observer;
    // only a newly created scope is closed when the owner is destroyed.
    getScopeOrNull(scopeId)?.let { return it }
    val scope = createScope(scopeId, qualifier, source)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            scope.close()
        }
    })
    return scope
}

/**
 * Link this scope's lifecycle to every scope in [scopes] — i.e. when this
 * scope closes, also close the linked scopes. Wires both the callback and the
 * actual Koin `linkTo`:
 * - explicit `close()` cascade (via the callback)
 * - linking for Koin's resolution (via `linkTo`)
 */
fun Scope.linkToWithLifecycle(vararg scopes: Scope) {
    // Closing this scope closes every linked scope too.
    registerCallback(object : ScopeCallback {
        override fun onScopeClose(scope: Scope) {
            scopes.forEach { it.close() }
        }
    })
    // Lets this scope resolve definitions from the linked scopes.
    linkTo(*scopes)
}
