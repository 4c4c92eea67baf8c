/*
 * Wraps launchCamerasReorderScreen and a fixed Context as a no-argument callback.
 */
package com.normetra.mobile.features.dashboard.cameras

import android.content.Context

private class LaunchCamerasReorderScreenAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() = launchCamerasReorderScreen(context)
}
