/*
 * Derives picture-in-picture settings from a remote-config switch, the system PiP app-op for this
 * package, and a stored user toggle. The switch is checked once, when pipSettingsFlow is called.
 * If it is off, the flow emits a single Unavailable. Otherwise, a callback flow watching the
 * app-op is combined with the preference flow into Available, which re-emits whenever either side
 * changes.
 */
package com.normetra.mobile.features.settings.app_settings

import android.app.AppOpsManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Process
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.extensions.monitorBoolean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

internal const val PIP_SETTINGS_ENABLED_KEY = "picture_in_picture_settings_enabled"

internal fun pipSettingsFlow(
    context: Context,
    remoteConfigRepository: RemoteConfigRepository,
    prefs: SharedPreferences
): Flow<PipSettings> =
    if (remoteConfigRepository.isLivePlayerPipEnabled()) {
        monitorPipPermission(context).combine(
            prefs.monitorBoolean(PIP_SETTINGS_ENABLED_KEY, defaultValue = true),
        ) { hasPermission, isEnabled ->
            PipSettings.Available(hasPermission, isEnabled ?: true)
        }
    } else flowOf(PipSettings.Unavailable)

private fun monitorPipPermission(context: Context) = callbackFlow {
    val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
    if (appOpsManager == null) {
        trySend(false)
        return@callbackFlow
    }

    // The listener filters by op and package before re-reading the mode, so only PiP changes for
    // this app are forwarded.
    val appOpsListener = AppOpsManager.OnOpChangedListener { op, packageName ->
        if (op != AppOpsManager.OPSTR_PICTURE_IN_PICTURE) return@OnOpChangedListener
        if (packageName != context.packageName) return@OnOpChangedListener
        val isEnabled = readCurrentValue(appOpsManager, context)
        trySend(isEnabled)
    }
    appOpsManager.startWatchingMode(
        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
        context.packageName,
        appOpsListener
    )

    // Sending the current mode after registering means collectors get a value immediately, and a
    // change between the two steps is still caught by the listener.
    val isEnabled = readCurrentValue(appOpsManager, context)
    trySend(isEnabled)

    // Unregisters the listener when the collector cancels, so the watch lasts only as long as
    // collection.
    awaitClose {
        appOpsManager.stopWatchingMode(appOpsListener)
    }
}

private fun readCurrentValue(appOpsManager: AppOpsManager, context: Context): Boolean {
    val status = appOpsManager.unsafeCheckOpNoThrow(
        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
        Process.myUid(),
        context.packageName
    )
    // Only MODE_ALLOWED counts as permitted; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all read
    // as false.
    return status == AppOpsManager.MODE_ALLOWED
}
