package com.normetra.mobile.compose_ui.custom.permission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks [permission] and asks for it when it is missing. The holder's state goes from Checking to
 * Allowed when the permission is (or gets) granted; to ShowRationale when the system wants a
 * rationale first, or after a refusal that may still be asked again; to Denied after a refusal
 * that follows the rationale (a retry) or that the system will not ask again. retry() after the
 * rationale asks once more.
 */
@Composable
fun rememberPermissionCheck(permission: String): PermissionCheckStateHolder {
    val context = LocalContext.current
    val holder = remember(permission) { PermissionCheckStateHolder() }
    val state = holder.state.value

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val retry = (holder.state.value as? PermissionCheckState.Checking)?.isRationaleRetry == true
        holder.state.value = when {
            granted -> PermissionCheckState.Allowed
            !retry && context.shouldShowRationale(permission) -> PermissionCheckState.ShowRationale
            else -> PermissionCheckState.Denied
        }
    }

    LaunchedEffect(state) {
        if (state !is PermissionCheckState.Checking) return@LaunchedEffect
        when {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ->
                holder.state.value = PermissionCheckState.Allowed
            !state.isRationaleRetry && context.shouldShowRationale(permission) ->
                holder.state.value = PermissionCheckState.ShowRationale
            else -> launcher.launch(permission)
        }
    }
    return holder
}

private fun Context.shouldShowRationale(permission: String): Boolean =
    findActivity()?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } == true

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
