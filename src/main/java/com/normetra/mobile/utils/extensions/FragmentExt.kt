/*
 * Returns the Koin scope held by the fragment's host activity, which must implement
 * AndroidScopeComponent, or the cast throws.
 */
package com.normetra.mobile.utils.extensions

import androidx.fragment.app.Fragment

import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope

fun Fragment.requireActivityScope(): Scope =
    (requireActivity() as AndroidScopeComponent?)?.scope ?: error("${this::class.simpleName} needs a scope")
