/*
 * Builds intents that open system settings screens for this app. Each extension function has a
 * plain twin that takes a Context, for Java callers. The ready-to-start intents carry
 * FLAG_ACTIVITY_NEW_TASK, so they can be started from a non-activity Context. The result contract
 * removes that flag, because an activity started in a new task returns its result immediately as
 * cancelled.
 */
@file:JvmName("DeviceMenuIntentUtilityKt")

package com.normetra.mobile.utils

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Intents that open the device's own settings screens for this app. */
fun Context.getNotificationManagerIntent(): Intent =
    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * The extension function above also compiles to a static getNotificationManagerIntent(Context).
 * Without this JVM name the two functions would clash.
 */
@JvmName("notificationManagerIntent")
fun getNotificationManagerIntent(context: Context): Intent = context.getNotificationManagerIntent()

fun Context.getAppPermissionsManagerIntent(): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

@JvmName("appPermissionsManagerIntent")
fun getAppPermissionsManagerIntent(context: Context): Intent = context.getAppPermissionsManagerIntent()

fun getLocationServicesManagerIntent(): Intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

fun getBiometricsSetupIntent(): Intent =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The biometric enrollment screen exists only from API 30. Older releases get the general
        // security settings instead.
        Intent(Settings.ACTION_BIOMETRIC_ENROLL)
    } else {
        Intent(Settings.ACTION_SECURITY_SETTINGS)
    }

/** Opens the app's notification settings for a result, so the caller can refresh on return. */
fun getNotificationManagerContract(): ActivityResultContract<Unit, Unit> =
    object : ActivityResultContract<Unit, Unit>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            context.getNotificationManagerIntent().apply { removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        // The result code and intent are discarded. The callback only tells the caller that the
        // user came back.
        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }
