/*
 * Emits true into the given flow from the fragment's lifecycle scope, signalling that its menu is
 * ready.
 */
package com.normetra.mobile.core

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

fun NavComponentBaseFragment.emitMenuReadyValue(isMenuReady: MutableSharedFlow<Boolean>) {
    lifecycleScope.launch { isMenuReady.emit(true) }
}
