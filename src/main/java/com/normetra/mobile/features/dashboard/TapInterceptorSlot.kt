package com.normetra.mobile.features.dashboard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Mutable box held by [LocalTapInterceptorSlot]. [interceptor] is backed by
 * [androidx.compose.runtime.mutableStateOf], so composables reading it recompose when it changes.
 */
class TapInterceptorSlot {
    /**
     * Null until a screen installs an interceptor; readers must handle the empty case.
     */
    var interceptor: TapInterceptor? by mutableStateOf(null)
}
