/*
 * Cancels the scope held in the shared reference; does nothing while that reference is still null.
 */
package com.normetra.mobile.contentful.strings

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

private fun CountryScopeCancel(scope: Ref.ObjectRef<CoroutineScope>) {
    scope.element?.cancel()
}
