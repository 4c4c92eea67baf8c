/*
 * Adds a nested navigation graph to a NavGraphBuilder, only on Android 13 (API 33) and later. The
 * graph's start and only destination is AllowPushNotificationsScreen, and its close action
 * finishes the given activity.
 */
@file:JvmName("AllowPushNotificationsNavGraphKt")

package com.normetra.mobile.features.dashboard.allow_push_notifications

import android.app.Activity
import android.os.Build
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

fun NavGraphBuilder.allowPushNotificationsNavGraph(
    activity: Activity,
) {
    // Below API 33 the graph is not registered, so navigating to it there finds no matching
    // destination.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        navigation<AllowPushNotificationsNavGraph>(
            startDestination = AllowPushNotificationsRoute
        ) {
            composable<AllowPushNotificationsRoute> {
                AllowPushNotificationsScreen(
                    onCloseClick = {
                        activity.finish()
                    }
                )
            }
        }
    }
}
