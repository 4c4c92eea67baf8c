/*
 * Single-method callback, usable as a lambda, that receives an error state and a context.
 */
package com.normetra.mobile.features.speed_test

import android.content.Context

fun interface ConnectionCheckErrorNavigation {
    fun onConnectionCheckError(error: WifiSpeedTestUIState, context: Context)
}
