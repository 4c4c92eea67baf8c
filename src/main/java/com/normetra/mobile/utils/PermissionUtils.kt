/*
 * Answers notification-permission questions whose answer depends on the Android version. From API
 * 33 POST_NOTIFICATIONS is a runtime permission; before that only the app's notification setting
 * applies.
 */
package com.normetra.mobile.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.normetra.mobile.core.extensions.getActivity

fun requiresPermissionForPushNotifications(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/**
 * The && short-circuits, so getActivity is never called below API 33, where no rationale can
 * exist.
 */
fun Context.canShowNotificationPermissionRationale(): Boolean =
    requiresPermissionForPushNotifications()
            && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.POST_NOTIFICATIONS)

fun Context.notificationPermissionEnabled(): Boolean =
    when {
        // Below API 33 there is no runtime permission to check, so the app-level notification
        // toggle decides.
        !requiresPermissionForPushNotifications() ->
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        else ->
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
    }
